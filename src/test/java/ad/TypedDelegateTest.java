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
import androidx.camera.core.impl.c_2;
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
    final List<Object> calls = new ArrayList<>();

    z_2 fragment() {
        return new z_2() {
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
        j.j0_2 tracker = new j.j0_2();
        tracker.actionModeShowing = true;
        WindowInsets in = new WindowInsets.Builder().setSystemWindowInsets(android.graphics.Insets.of(1, 50, 2, 3)).build();
        n1.p1_2 out = new TypedDelegate(tracker, 0).D(new View(context), n1.p1_2.g(in, null));
        assertEquals(List.of(1, 0, 2, 3, 50), List.of(out.b(), out.d(), out.c(), out.a(), tracker.statusGuardHeight));
    }

    @Test
    public void toolbarPreparesMenusUnlessOverflowShowsAndForwards() {
        Toolbar toolbar = new Toolbar();
        t0_2 manager = new t0_2();
        manager.c.a.put("w", fragment());
        toolbar.J0.b.add(new l0_2(manager));
        TypedDelegate td = new TypedDelegate(toolbar, 0);
        assertFalse(td.P(null, null));
        toolbar.R0 = new o.m_2() {
            public void b0(o.o_2 menu) {
                calls.add("b0");
            }

            public boolean P(o.o_2 menu, android.view.MenuItem item) {
                return true;
            }
        };
        td.b0(null);
        toolbar.a.w0 = new androidx.appcompat.widget.m_2();
        toolbar.a.w0.overflowShowing = true;
        td.b0(null);
        assertEquals(List.of("prepare", "b0", "b0"), calls);
        assertTrue(td.P(null, null));
    }

    @Test
    public void cipherPolicyGivesEngine() throws Exception {
        assertEquals("AES/GCM/NoPadding", ((Cipher) new TypedDelegate(new fb.k_2()).L("AES/GCM/NoPadding")).getAlgorithm());
    }

    @Test
    public void contentInfoCompat() {
        ClipData clip = ClipData.newPlainText("l", "t");
        ContentInfo info = new ContentInfo.Builder(clip, ContentInfo.SOURCE_CLIPBOARD).setFlags(ContentInfo.FLAG_CONVERT_TO_PLAIN_TEXT).build();
        TypedDelegate td = new TypedDelegate(info);
        assertEquals(List.of(ContentInfo.SOURCE_CLIPBOARD, ContentInfo.FLAG_CONVERT_TO_PLAIN_TEXT, clip, info, "ContentInfoCompat{" + info + "}"),
                List.of(td.T(), td.e(), td.i(), td.S(), td.toString()));
        assertThrows(NullPointerException.class, () -> new TypedDelegate((ContentInfo) null));
    }

    @Test
    public void hoverOpensSubmenuAfterDelayUnlessCancelled() {
        o.i_2 popup = new o.i_2();
        o.o_2 menu = new o.o_2(), next = new o.o_2();
        next.open = true;
        popup.Z.add(new o.h_2(menu));
        popup.Z.add(new o.h_2(next));
        o.q_2 item = new o.q_2();
        item.subMenu = new o.o_2();
        TypedDelegate td = new TypedDelegate(popup, 0);
        td.p(menu, item);
        td.h(menu, null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertFalse(item.subMenu.open);
        td.p(menu, item);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(199));
        assertFalse(item.subMenu.open);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertTrue(item.subMenu.open && !next.open);
    }

    @Test
    public void enqueuerQueuesInputBuffer() throws Exception {
        ShadowMediaCodec.addDecoder("audio/raw", new ShadowMediaCodec.CodecConfig(64, 64, (in, out) -> out.put(in)));
        MediaCodec codec = MediaCodec.createDecoderByType("audio/raw");
        codec.configure(MediaFormat.createAudioFormat("audio/raw", 8000, 1), null, null, 0);
        codec.start();
        int index = codec.dequeueInputBuffer(0);
        codec.getInputBuffer(index).put(new byte[]{1, 2, 3});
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
        c_2 option = new c_2("x");
        assertEquals(List.of(false, Set.of(), Set.of(), "d"), List.of(td.l(option), td.K(), td.U(option), td.e0(option, "d")));
        assertThrows(IllegalArgumentException.class, () -> td.I(option));
    }

    @Test
    public void permissionResultsGoToOldestRequestsFragment() {
        t0_2 manager = new t0_2();
        manager.c.a.put("w", fragment());
        manager.E.add(new p0_2("gone", 1));
        manager.E.add(new p0_2("w", 2));
        Map<String, Boolean> results = new LinkedHashMap<>();
        results.put("a", true);
        results.put("b", false);
        TypedDelegate td = new TypedDelegate(manager, 0);
        td.r(results);
        td.r(results);
        td.r(results);
        assertEquals(List.of("2[a, b][0, -1]"), calls);
    }

    @Test
    public void audioAttributesBuilderMapsUsage16() {
        TypedDelegate td = new TypedDelegate(13);
        td.z(16);
        assertSame(td, td.setContentType2(AudioAttributes.CONTENT_TYPE_MUSIC));
        AudioAttributes built = ((AudioAttributesImplApi21) td.a()).mAudioAttributes;
        assertEquals(List.of(12, AudioAttributes.CONTENT_TYPE_MUSIC), List.of(built.getUsage(), built.getContentType()));
    }

    @Test
    public void pdfFromUri() throws Exception {
        File pdf = File.createTempFile("doc", ".pdf");
        Files.writeString(pdf.toPath(), "%PDF-1.4\n<</Type /Pages>> <</Type /Page>> <</Type/Page>>");
        assertEquals(2, new TypedDelegate(Uri.fromFile(pdf), 0).Z(context, new com.shockwave.pdfium.PdfiumCore(), null).pageCount);
        pdf.delete();
        assertThrows(FileNotFoundException.class, () -> new TypedDelegate(Uri.fromFile(pdf), 0).Z(context, null, null));
    }

    @Test
    public void resultIsStoredInResponse() {
        androidx.camera.core.impl.j0_2 response = new androidx.camera.core.impl.j0_2();
        com.google.android.gms.common.api.u_2 result = new com.google.android.gms.common.api.u_2() {};
        assertSame(response, new TypedDelegate(response, 0).G(result));
        assertSame(result, response.a);
    }

    @Test
    public void failedRequestIsFinishedReportedAndRemoved() {
        app.callbacks.e1_2 queue = new app.callbacks.e1_2();
        app.callbacks.b2_2 request = new app.callbacks.b2_2(queue);
        queue.e.add(request);
        queue.listeners.add(r -> calls.add(((app.callbacks.b2_2) r).finished && queue.e.contains(r)));
        TypedDelegate td = new TypedDelegate(request, 0);
        td.F(new Exception());
        assertEquals(List.of(true), calls);
        assertTrue(queue.e.isEmpty());
        app.callbacks.f0_2 source = new app.callbacks.f0_2();
        td.a0(source);
        assertSame(td, source.callback);
    }

    @Test
    public void typefaceFromFamilyLoadsBestEntryAndRecordsIt() {
        Resources base = context.getResources();
        Resources res = new Resources(base.getAssets(), base.getDisplayMetrics(), base.getConfiguration()) {
            public InputStream openRawResource(int id) {
                return new ByteArrayInputStream(new byte[]{(byte) id});
            }

            public String getResourcePackageName(int id) {
                return "pkg";
            }
        };
        d1.f_2[] files = {new d1.f_2("r.ttf", 1, 400, false), new d1.f_2("b.ttf", 2, 700, false)};
        TypedDelegate td = new TypedDelegate(8);
        Typeface typeface = td.createFromFontFamily(context, new d1.e_2(files), res, Typeface.BOLD);
        assertSame(typeface, e1.g_2.b.get("pkg-b.ttf-0-2-1"));
        assertEquals(1, ((ConcurrentHashMap) td.value).size());
        assertEquals(0, context.getCacheDir().list().length);
    }

    @Test
    public void pickBestWeighsWeightTwiceAndKeepsFirstOnTies() {
        h.a_2 getters = new h.a_2(null, 9);
        d1.f_2 upright600 = new d1.f_2("a", 1, 600, false), italic500 = new d1.f_2("b", 2, 500, true);
        assertSame(upright600, TypedDelegate.pickBest(new Object[]{italic500, upright600}, 3, getters));
        assertSame(italic500, TypedDelegate.pickBest(new Object[]{italic500, new d1.f_2("c", 3, 300, true)}, 2, getters));
        assertNull(TypedDelegate.pickBest(new Object[0], 0, getters));
    }

    @Test
    public void providerFactoryGivesTypedProxies() {
        Object factory = Proxy.newProxyInstance(getClass().getClassLoader(), new Class[]{WebViewProviderFactoryBoundaryInterface.class},
                (p, m, a) -> m.getName().equals("getStatics") ? (InvocationHandler) (q, n, b) -> "statics"
                        : m.getName().equals("getSupportedFeatures") ? new String[]{"F"} : null);
        TypedDelegate td = new TypedDelegate(factory, 0);
        assertEquals("statics", td.getStatics().toString());
        assertNull(td.getProxyController());
        assertArrayEquals(new String[]{"F"}, td.o());
    }

    @Test
    public void serviceWorkerClientDelegates() {
        WebResourceResponse response = new WebResourceResponse("text/plain", "utf-8", null);
        TypedDelegate td = new TypedDelegate(new u5.g_2() {
            public WebResourceResponse shouldInterceptRequest(WebResourceRequest request) {
                return response;
            }
        }, 0);
        assertSame(response, td.shouldInterceptRequest(null));
        assertArrayEquals(new String[]{"SERVICE_WORKER_SHOULD_INTERCEPT_REQUEST"}, td.getSupportedFeatures());
    }

    static final c2_2 AES = new c2_2("type.googleapis.com/google.crypto.tink.AesGcmKey", 16, z2_2.TINK);

    @Test
    public void keysetManagerAddsKeysAndSetsOnlyEnabledPrimary() throws Exception {
        g2_2 builder = new g2_2();
        TypedDelegate td = new TypedDelegate(builder, 0);
        td.addKey(AES);
        int id = ((j2_2) builder.b).B(0).E();
        assertTrue(id > 0 && td.hasKeyId(id) && !td.hasKeyId(id + 1));
        td.setPrimaryKey(id);
        assertEquals(id, ((j2_2) builder.b).primaryKeyId);
        com.google.crypto.tink.shaded.protobuf.a0_2 disabled = i2_2.J();
        i2_2.C((i2_2) disabled.b, id + 1);
        i2_2.B((i2_2) disabled.b, z1.DISABLED);
        j2_2.A((j2_2) builder.b, (i2_2) disabled.c());
        assertThrows(GeneralSecurityException.class, () -> td.setPrimaryKey(id + 1));
        assertThrows(GeneralSecurityException.class, () -> td.setPrimaryKey(id + 2));
        assertThrows(GeneralSecurityException.class, () -> td.newKeyData(new y1_2("t", new byte[0]), z2_2.UNKNOWN_PREFIX));
        assertThrows(GeneralSecurityException.class, () -> td.addKey(new c2_2("unknown", 16, z2_2.TINK)));
        assertEquals(z1.ENABLED, td.newKeyFromTemplate(AES).H());
    }

    @Test
    public void primitivesUseSnapshotOfKeyset() throws Exception {
        TypedDelegate td = new TypedDelegate(new g2_2(), 0);
        assertThrows(GeneralSecurityException.class, td::getPrimitives);
        td.addKey(AES);
        sa.l_2 handle = td.getPrimitives();
        td.addKey(AES);
        assertEquals(1, handle.keyset.C());
    }

    @Test
    public void unmodifiableSetIsLiveView() {
        TypedDelegate td = new TypedDelegate(0);
        Set view = td.getUnmodifiableSet();
        ((Set) td.value).add("x");
        assertTrue(view.contains("x"));
        assertThrows(UnsupportedOperationException.class, () -> view.add("y"));
    }

    @Test
    public void removeListenerReleasesEveryHolderOfIt() {
        z2.a_2 listener = new z2.a_2() {}, other = new z2.a_2() {};
        s3.b_2 first = new s3.b_2(listener), kept = new s3.b_2(other), second = new s3.b_2(listener);
        TypedDelegate td = new TypedDelegate(16);
        ((CopyOnWriteArrayList) td.value).addAll(List.of(first, kept, second));
        td.removeListener(listener);
        assertEquals(List.of(kept), td.value);
        assertTrue(first.c && second.c && !kept.c);
    }

    @Test
    public void tokenFailsOpen() {
        TypedDelegate td = new TypedDelegate(new e0_2(token -> "ran " + token), 0);
        assertEquals("ran t", td.then(Tasks.forResult("t")));
        assertEquals("ran NO_RECAPTCHA", td.then(Tasks.forException(new Exception("x"))));
    }

    @Test
    public void faceDetectorOptionsAreLogged() {
        zzse logger = new zzse();
        TypedDelegate td = new TypedDelegate(logger);
        zzng details = new zzng();
        td.configureFaceDetector(new zzst(2, 1, 2, 1, 0.5f, true), zznh.OPTIONAL_MODULE_FACE_DETECTION_CREATE, details);
        td.configureFaceDetector(new zzst(1, 2, 1, 2, 0, false), zznh.OPTIONAL_MODULE_FACE_DETECTION_INFERENCE, details);
        q9.b_2 created = (q9.b_2) logger.sent.get(0)[0], used = (q9.b_2) logger.sent.get(1)[0];
        assertEquals(List.of(zznf.TYPE_THICK, details, 1, 0, zznh.OPTIONAL_MODULE_FACE_DETECTION_INFERENCE),
                List.of(created.flavour, created.details, created.created, used.created, logger.sent.get(1)[1]));
        assertEquals(List.of(zzmk.ALL_CLASSIFICATIONS, zzmm.NO_LANDMARKS, zzml.ALL_CONTOURS, zzmn.FAST, 0.5f, true),
                List.of(created.options.classification, created.options.landmark, created.options.contour, created.options.performance,
                        created.options.minFaceSize, created.options.tracking));
    }

    @Test
    public void jsonEncodingUsesEncodersAndSwallowsErrors() {
        Map<String, Object> fields = new LinkedHashMap<>();
        fields.put("n", 1);
        fields.put("skip", null);
        TypedDelegate td = new TypedDelegate(new dc.d_2(Map.of(File.class, (Function) f -> fields), Map.of(Character.class, (Function) String::valueOf), null, true), 0);
        assertEquals("[{\"n\":1},\"c\",true]", td.serializeToString(List.of(new File("f"), 'c', true)));
        assertEquals("", td.serializeToString(new Object()));
    }
}
