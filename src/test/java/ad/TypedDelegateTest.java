/*
 * Robolectric tests that wrap unrelated platform and library objects in TypedDelegate and check
 * what each delegate method returns or changes. The delegate is built from the object alone, from
 * the object plus an int, or from an int alone. Recorder fragments and callbacks append to the
 * shared calls list, so a test can assert the exact order of side effects. JUnit makes a fresh
 * instance for each test, so the list always starts empty. Tests that depend on timing advance the
 * main looper by hand, and the keyset tests read results straight from the builder the delegate
 * wraps.
 */
package ad;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.*;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.media.*;
import android.net.Uri;
import android.os.Looper;
import android.view.*;
import android.webkit.*;

import androidx.appcompat.widget.Toolbar;
import androidx.camera.core.impl.ConfigOption;
import androidx.fragment.app.*;
import androidx.media.AudioAttributesImplApi21;

import com.google.android.gms.internal.mlkit_vision_face_bundled.*;
import com.google.android.gms.tasks.Tasks;

import eb.*;

import java.io.*;
import java.lang.reflect.*;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.security.GeneralSecurityException;
import java.time.Duration;
import java.util.*;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Function;

import javax.crypto.Cipher;

import org.chromium.support_lib_boundary.WebViewProviderFactoryBoundaryInterface;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaCodec;

@RunWith(RobolectricTestRunner.class)
public class TypedDelegateTest {
    final Context context = RuntimeEnvironment.getApplication();
    /**
     * Ordered log of side effects; assertions compare it whole, so an extra or reordered entry
     * fails the test.
     */
    final List<Object> calls = new ArrayList<>();

    /**
     * Recorder fragment: F logs its request code, names and results joined into one string, and
     * the menu hook logs "prepare", so tests see which fragment callbacks were reached.
     */
    Fragment fragment() {
        return new Fragment() {
            public void F(int code, String[] names, int[] results) {
                calls.add(code + Arrays.toString(names) + Arrays.toString(results));
            }

            public void onPrepareOptionsMenu() {
                calls.add("prepare");
            }
        };
    }

    @Test
    public void insetsTopIsReplacedByTheTrackersTop() {
        j.AppCompatDelegate tracker = new j.AppCompatDelegate();
        tracker.actionModeShowing = true;
        WindowInsets in = new WindowInsets.Builder().setSystemWindowInsets(android.graphics.Insets.of(1, 50, 2, 3)).build();
        n1.WindowInsetsCompat out = new TypedDelegate(tracker, 0).D(new View(context), n1.WindowInsetsCompat.toWindowInsetsCompat(in, null));
        // Expected values show the original top inset of 50 moved into the tracker's
        // statusGuardHeight and the returned top set to 0, while left 1, right 2 and bottom 3 pass
        // through unchanged.
        assertEquals(List.of(1, 0, 2, 3, 50), List.of(out.getSystemWindowInsetLeft(), out.getSystemWindowInsetTop(),
                out.getSystemWindowInsetRight(), out.getSystemWindowInsetBottom(), tracker.statusGuardHeight));
    }

    @Test
    public void toolbarPreparesMenusUnlessOverflowShowsAndForwards() {
        Toolbar toolbar = new Toolbar();
        FragmentManager manager = new FragmentManager();
        manager.c.active.put("w", fragment());
        toolbar.J0.menuProviders.add(new FragmentMenuProvider(manager));
        TypedDelegate td = new TypedDelegate(toolbar, 0);
        // Before any callback is assigned to R0, P is expected to return false.
        assertFalse(td.P(null, null));
        // This callback logs "b0" and returns true from P; the last assertion sees that true
        // through the delegate.
        toolbar.R0 = new o.MenuCallback() {
            public void b0(o.MenuBuilder menu) {
                calls.add("b0");
            }

            public boolean P(o.MenuBuilder menu, android.view.MenuItem item) {
                return true;
            }
        };
        // First b0 with no overflow presenter: the expected log gets the fragment's "prepare" and
        // then the callback's "b0".
        td.b0(null);
        toolbar.a.w0 = new androidx.appcompat.widget.ActionMenuPresenter();
        toolbar.a.w0.overflowShowing = true;
        // With the overflow showing, the second b0 adds only "b0", so "prepare" appears exactly
        // once in the log.
        td.b0(null);
        assertEquals(List.of("prepare", "b0", "b0"), calls);
        assertTrue(td.P(null, null));
    }

    @Test
    public void cipherPolicyGivesEngine() throws Exception {
        // The returned object is expected to be a Cipher for exactly the requested transformation
        // string.
        assertEquals("AES/GCM/NoPadding", ((Cipher) new TypedDelegate(new fb.CipherEngine()).L("AES/GCM/NoPadding")).getAlgorithm());
    }

    @Test
    public void contentInfoCompat() {
        ClipData clip = ClipData.newPlainText("l", "t");
        ContentInfo info = new ContentInfo.Builder(clip, ContentInfo.SOURCE_CLIPBOARD).setFlags(ContentInfo.FLAG_CONVERT_TO_PLAIN_TEXT).build();
        TypedDelegate td = new TypedDelegate(info);
        // Each accessor must echo what went into the builder: source, flags, clip and the platform
        // object itself; toString wraps the platform string in ContentInfoCompat{...}.
        assertEquals(List.of(ContentInfo.SOURCE_CLIPBOARD, ContentInfo.FLAG_CONVERT_TO_PLAIN_TEXT, clip, info, "ContentInfoCompat{" + info + "}"),
                List.of(td.T(), td.e(), td.i(), td.S(), td.toString()));
        // A null ContentInfo is rejected by the constructor itself, not later on first use.
        assertThrows(NullPointerException.class, () -> new TypedDelegate((ContentInfo) null));
    }

    @Test
    public void hoverOpensSubmenuAfterDelayUnlessCancelled() {
        o.CascadingMenuPopup popup = new o.CascadingMenuPopup();
        o.MenuBuilder menu = new o.MenuBuilder(), next = new o.MenuBuilder();
        next.open = true;
        popup.showingMenus.add(new o.CascadingMenuInfo(menu));
        popup.showingMenus.add(new o.CascadingMenuInfo(next));
        o.MenuItemImpl item = new o.MenuItemImpl();
        item.subMenu = new o.MenuBuilder();
        TypedDelegate td = new TypedDelegate(popup, 0);
        // p schedules the submenu, and the h call right after it is expected to cancel that, so
        // 200 ms of idle time still leaves the submenu closed.
        td.p(menu, item);
        td.h(menu, null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertFalse(item.subMenu.open);
        // Scheduled again: after 199 ms the submenu is still closed and one more millisecond opens
        // it, which pins the delay at 200 ms.
        td.p(menu, item);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(199));
        assertFalse(item.subMenu.open);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        // Opening the submenu is also expected to close next, the other menu that was showing.
        assertTrue(item.subMenu.open && !next.open);
    }

    @Test
    public void enqueuerQueuesInputBuffer() throws Exception {
        // The fake decoder copies input to output unchanged, so the output bytes must equal the
        // three queued bytes.
        ShadowMediaCodec.addDecoder("audio/raw", new ShadowMediaCodec.CodecConfig(64, 64, (in, out) -> out.put(in)));
        MediaCodec codec = MediaCodec.createDecoderByType("audio/raw");
        codec.configure(MediaFormat.createAudioFormat("audio/raw", 8000, 1), null, null, 0);
        codec.start();
        int index = codec.dequeueInputBuffer(0);
        codec.getInputBuffer(index).put(new byte[]{1, 2, 3});
        // b gets the buffer index, size 3, offset 0 and timestamp 1234; the BufferInfo checked
        // below shows that size and timestamp reached the codec.
        new TypedDelegate(codec, 0).b(index, 3, 0, 1234L);
        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
        codec.dequeueOutputBuffer(info, 0);
        int out = codec.dequeueOutputBuffer(info, 0);
        assertEquals(List.of(3, 1234L), List.of(info.size, info.presentationTimeUs));
        assertEquals(ByteBuffer.wrap(new byte[]{1, 2, 3}), codec.getOutputBuffer(out));
    }

    @Test
    public void defaultCameraConfigIsEmpty() {
        TypedDelegate td = new TypedDelegate(7);
        ConfigOption option = new ConfigOption("x");
        // With int 7, the option is absent, both option sets are empty and the default "d" is
        // returned.
        assertEquals(List.of(false, Set.of(), Set.of(), "d"), List.of(td.l(option), td.K(), td.U(option), td.e0(option, "d")));
        assertThrows(IllegalArgumentException.class, () -> td.I(option));
    }

    @Test
    public void permissionResultsGoToOldestRequestsFragment() {
        FragmentManager manager = new FragmentManager();
        manager.c.active.put("w", fragment());
        // Two pending launch entries: the first names the unknown fragment "gone" and the second
        // names the active fragment "w".
        manager.E.add(new LaunchedFragmentInfo("gone", 1));
        manager.E.add(new LaunchedFragmentInfo("w", 2));
        Map<String, Boolean> results = new LinkedHashMap<>();
        results.put("a", true);
        results.put("b", false);
        TypedDelegate td = new TypedDelegate(manager, 0);
        // Three calls with the same results must yield a single log entry: request code 2, the
        // names in map order, true as 0 and false as -1.
        td.r(results);
        td.r(results);
        td.r(results);
        assertEquals(List.of("2[a, b][0, -1]"), calls);
    }

    @Test
    public void audioAttributesBuilderMapsUsage16() {
        TypedDelegate td = new TypedDelegate(13);
        // With int 13 the delegate acts as a builder: z(16) and the content-type setter chain on
        // the same delegate, and the built attributes report usage 12 for the 16 passed in.
        td.z(16);
        assertSame(td, td.setContentType2(AudioAttributes.CONTENT_TYPE_MUSIC));
        AudioAttributes built = ((AudioAttributesImplApi21) td.a()).mAudioAttributes;
        assertEquals(List.of(12, AudioAttributes.CONTENT_TYPE_MUSIC), List.of(built.getUsage(), built.getContentType()));
    }

    @Test
    public void pdfFromUri() throws Exception {
        File pdf = File.createTempFile("doc", ".pdf");
        // Three dictionaries: one of type Pages and two of type Page, written with and without a
        // space; the expected count of 2 means both Page spellings are counted and Pages is not.
        Files.writeString(pdf.toPath(), "%PDF-1.4\n<</Type /Pages>> <</Type /Page>> <</Type/Page>>");
        assertEquals(2, new TypedDelegate(Uri.fromFile(pdf), 0).Z(context, new com.shockwave.pdfium.PdfiumCore(), null).pageCount);
        pdf.delete();
        // After deletion, opening the same Uri is expected to raise FileNotFoundException.
        assertThrows(FileNotFoundException.class, () -> new TypedDelegate(Uri.fromFile(pdf), 0).Z(context, null, null));
    }

    @Test
    public void resultIsStoredInResponse() {
        androidx.camera.core.impl.ZoomStateResponse response = new androidx.camera.core.impl.ZoomStateResponse();
        com.google.android.gms.common.api.Result result = new com.google.android.gms.common.api.Result() {};
        // G returns the wrapped response itself and stores the result in its field a.
        assertSame(response, new TypedDelegate(response, 0).G(result));
        assertSame(result, response.a);
    }

    @Test
    public void failedRequestIsFinishedReportedAndRemoved() {
        app.callbacks.RequestQueue queue = new app.callbacks.RequestQueue();
        app.callbacks.QueuedRequest request = new app.callbacks.QueuedRequest(queue);
        queue.currentRequests.add(request);
        // The listener records, at notification time, whether the request is both finished and
        // still queued; the single true shows the request is finished before listeners run and
        // removed only after them.
        queue.listeners.add(r -> calls.add(((app.callbacks.QueuedRequest) r).finished && queue.currentRequests.contains(r)));
        TypedDelegate td = new TypedDelegate(request, 0);
        td.F(new Exception());
        assertEquals(List.of(true), calls);
        assertTrue(queue.currentRequests.isEmpty());
        app.callbacks.ResultSource source = new app.callbacks.ResultSource();
        // a0 registers the delegate itself as the source's callback.
        td.a0(source);
        assertSame(td, source.callback);
    }

    @Test
    public void typefaceFromFamilyLoadsBestEntryAndRecordsIt() {
        Resources base = context.getResources();
        // Resources stub that returns a one-byte stream holding the resource id and a fixed
        // package name, so no real font files are needed.
        Resources res = new Resources(base.getAssets(), base.getDisplayMetrics(), base.getConfiguration()) {
            public InputStream openRawResource(int id) {
                return new ByteArrayInputStream(new byte[]{(byte) id});
            }

            public String getResourcePackageName(int id) {
                return "pkg";
            }
        };
        // Regular weight 400 and bold weight 700; asking for BOLD is expected to choose b.ttf, as
        // the cache key below shows.
        d1.FontFileEntry[] files = {new d1.FontFileEntry("r.ttf", 1, 400, false), new d1.FontFileEntry("b.ttf", 2, 700, false)};
        TypedDelegate td = new TypedDelegate(8);
        Typeface typeface = td.createFromFontFamily(context, new d1.FontFamilyEntry(files), res, Typeface.BOLD);
        // The typeface is cached under a key that includes the package and the chosen file name.
        assertSame(typeface, e1.TypefaceCompat.typefaceCache.get("pkg-b.ttf-0-2-1"));
        // The delegate's own map holds one entry, and the cache directory is expected to be empty
        // afterwards, so no temporary font file is left behind.
        assertEquals(1, ((ConcurrentHashMap) td.value).size());
        assertEquals(0, context.getCacheDir().list().length);
    }

    @Test
    public void pickBestWeighsWeightTwiceAndKeepsFirstOnTies() {
        h.FontFileStyleGetters getters = new h.FontFileStyleGetters(null, 9);
        d1.FontFileEntry upright600 = new d1.FontFileEntry("a", 1, 600, false), italic500 = new d1.FontFileEntry("b", 2, 500, true);
        // With style 3, the upright 600 entry is expected to beat the italic 500 entry even though
        // it is listed second.
        assertSame(upright600, TypedDelegate.pickBest(new Object[]{italic500, upright600}, 3, getters));
        // With style 2, the italic 500 and italic 300 entries are expected to tie, and the first
        // one listed wins.
        assertSame(italic500, TypedDelegate.pickBest(new Object[]{italic500, new d1.FontFileEntry("c", 3, 300, true)}, 2, getters));
        // An empty candidate array gives null, not an exception.
        assertNull(TypedDelegate.pickBest(new Object[0], 0, getters));
    }

    @Test
    public void providerFactoryGivesTypedProxies() {
        // Dynamic proxy factory: getStatics returns a handler that answers "statics" to every
        // call, getSupportedFeatures returns {"F"}, and every other method returns null.
        Object factory = Proxy.newProxyInstance(getClass().getClassLoader(), new Class[]{WebViewProviderFactoryBoundaryInterface.class},
                (p, m, a) -> m.getName().equals("getStatics") ? (InvocationHandler) (q, n, b) -> "statics"
                        : m.getName().equals("getSupportedFeatures") ? new String[]{"F"} : null);
        TypedDelegate td = new TypedDelegate(factory, 0);
        // The statics object is expected to route toString to that handler, the null controller
        // passes through as null, and o returns the feature array.
        assertEquals("statics", td.getStatics().toString());
        assertNull(td.getProxyController());
        assertArrayEquals(new String[]{"F"}, td.o());
    }

    @Test
    public void serviceWorkerClientDelegates() {
        WebResourceResponse response = new WebResourceResponse("text/plain", "utf-8", null);
        TypedDelegate td = new TypedDelegate(new u5.ServiceWorkerClientCompat() {
            public WebResourceResponse shouldInterceptRequest(WebResourceRequest request) {
                return response;
            }
        }, 0);
        // The client's fixed response is passed through, and exactly one supported feature is
        // advertised.
        assertSame(response, td.shouldInterceptRequest(null));
        assertArrayEquals(new String[]{"SERVICE_WORKER_SHOULD_INTERCEPT_REQUEST"}, td.getSupportedFeatures());
    }

    /**
     * Template shared by the keyset tests; addKey must accept its type URL, while a template with
     * type "unknown" is rejected.
     */
    static final KeyTemplate AES = new KeyTemplate("type.googleapis.com/google.crypto.tink.AesGcmKey", 16, OutputPrefixType.TINK);

    @Test
    public void keysetManagerAddsKeysAndSetsOnlyEnabledPrimary() throws Exception {
        KeysetBuilder builder = new KeysetBuilder();
        TypedDelegate td = new TypedDelegate(builder, 0);
        td.addKey(AES);
        // The new key's id is read straight from the builder's keyset; it must be positive, and
        // id+1 must not be present.
        int id = ((Keyset) builder.b).getKey(0).getKeyId();
        assertTrue(id > 0 && td.hasKeyId(id) && !td.hasKeyId(id + 1));
        td.setPrimaryKey(id);
        assertEquals(id, ((Keyset) builder.b).primaryKeyId);
        // A key with id+1 and DISABLED status is added straight to the keyset, skipping the
        // delegate, so that setPrimaryKey can be checked against it.
        com.google.crypto.tink.shaded.protobuf.GeneratedMessageLiteBuilder disabled = KeysetKey.newBuilder();
        KeysetKey.setKeyId((KeysetKey) disabled.b, id + 1);
        KeysetKey.setStatus((KeysetKey) disabled.b, KeyStatusType.DISABLED);
        Keyset.addKey((Keyset) builder.b, (KeysetKey) disabled.c());
        // A disabled id and an absent id (id+2) both raise GeneralSecurityException, as do key
        // data with UNKNOWN_PREFIX and a template of unknown type.
        assertThrows(GeneralSecurityException.class, () -> td.setPrimaryKey(id + 1));
        assertThrows(GeneralSecurityException.class, () -> td.setPrimaryKey(id + 2));
        assertThrows(GeneralSecurityException.class, () -> td.newKeyData(new KeyData("t", new byte[0]), OutputPrefixType.UNKNOWN_PREFIX));
        assertThrows(GeneralSecurityException.class, () -> td.addKey(new KeyTemplate("unknown", 16, OutputPrefixType.TINK)));
        // Keys made from a template must start as ENABLED.
        assertEquals(KeyStatusType.ENABLED, td.newKeyFromTemplate(AES).getStatus());
    }

    @Test
    public void primitivesUseSnapshotOfKeyset() throws Exception {
        TypedDelegate td = new TypedDelegate(new KeysetBuilder(), 0);
        // With no keys, getPrimitives fails; the handle taken after one key still counts one key
        // after a second addKey, so it holds a snapshot and not the live builder.
        assertThrows(GeneralSecurityException.class, td::getPrimitives);
        td.addKey(AES);
        sa.KeysetHandle handle = td.getPrimitives();
        td.addKey(AES);
        assertEquals(1, handle.keyset.getKeyCount());
    }

    @Test
    public void unmodifiableSetIsLiveView() {
        TypedDelegate td = new TypedDelegate(0);
        // With int 0, value is a Set and the returned view reflects later additions to it, while
        // writes through the view throw.
        Set view = td.getUnmodifiableSet();
        ((Set) td.value).add("x");
        assertTrue(view.contains("x"));
        assertThrows(UnsupportedOperationException.class, () -> view.add("y"));
    }

    @Test
    public void removeListenerReleasesEveryHolderOfIt() {
        // Two holders wrap the same listener and a third wraps another; removeListener must drop
        // and release both matching holders and leave the third in place, unreleased.
        z2.MediaEventListener listener = new z2.MediaEventListener() {}, other = new z2.MediaEventListener() {};
        s3.ListenerHolder first = new s3.ListenerHolder(listener), kept = new s3.ListenerHolder(other), second = new s3.ListenerHolder(listener);
        TypedDelegate td = new TypedDelegate(16);
        ((CopyOnWriteArrayList) td.value).addAll(List.of(first, kept, second));
        td.removeListener(listener);
        assertEquals(List.of(kept), td.value);
        assertTrue(first.released && second.released && !kept.released);
    }

    @Test
    public void tokenFailsOpen() {
        // The wrapped call maps a token to "ran " plus the token; a failed task is expected to
        // fall back to the fixed token NO_RECAPTCHA instead of propagating the failure.
        TypedDelegate td = new TypedDelegate(new CapacityAndTokenCall(token -> "ran " + token), 0);
        assertEquals("ran t", td.then(Tasks.forResult("t")));
        assertEquals("ran NO_RECAPTCHA", td.then(Tasks.forException(new Exception("x"))));
    }

    @Test
    public void faceDetectorOptionsAreLogged() {
        zzse logger = new zzse();
        TypedDelegate td = new TypedDelegate(logger);
        zzng details = new zzng();
        // The logger keeps each sent event together with its second argument, which here is the
        // event type passed in.
        td.configureFaceDetector(new zzst(2, 1, 2, 1, 0.5f, true), zznh.OPTIONAL_MODULE_FACE_DETECTION_CREATE, details);
        td.configureFaceDetector(new zzst(1, 2, 1, 2, 0, false), zznh.OPTIONAL_MODULE_FACE_DETECTION_INFERENCE, details);
        q9.FaceDetectorLogEvent created = (q9.FaceDetectorLogEvent) logger.sent.get(0)[0], used = (q9.FaceDetectorLogEvent) logger.sent.get(1)[0];
        // The first call is expected to produce the THICK flavour, the given details and created
        // 1; the second call gives created 0 and sends the INFERENCE type.
        assertEquals(List.of(zznf.TYPE_THICK, details, 1, 0, zznh.OPTIONAL_MODULE_FACE_DETECTION_INFERENCE),
                List.of(created.flavour, created.details, created.created, used.created, logger.sent.get(1)[1]));
        // The first option set is expected to become all classifications, no landmarks, all
        // contours, fast mode, min face size 0.5 and tracking on.
        assertEquals(List.of(zzmk.ALL_CLASSIFICATIONS, zzmm.NO_LANDMARKS, zzml.ALL_CONTOURS, zzmn.FAST, 0.5f, true),
                List.of(created.options.classification, created.options.landmark, created.options.contour, created.options.performance,
                        created.options.minFaceSize, created.options.tracking));
    }

    @Test
    public void jsonEncodingUsesEncodersAndSwallowsErrors() {
        Map<String, Object> fields = new LinkedHashMap<>();
        fields.put("n", 1);
        fields.put("skip", null);
        TypedDelegate td = new TypedDelegate(new dc.JsonEncoderSettings(Map.of(File.class, (Function) f -> fields), Map.of(Character.class, (Function) String::valueOf), null, true), 0);
        // File goes through the object encoder to its field map, and the null-valued "skip" field
        // is dropped; Character goes through the value encoder to a string, and Boolean is written
        // natively.
        assertEquals("[{\"n\":1},\"c\",true]", td.serializeToString(List.of(new File("f"), 'c', true)));
        // An Object with no matching encoder yields an empty string, not an exception.
        assertEquals("", td.serializeToString(new Object()));
    }
}
