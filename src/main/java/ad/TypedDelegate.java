/*
 * Wraps one backing object and a numeric kind, and implements many unrelated callback and provider
 * interfaces by casting that object to whatever type each method needs. The int-only constructor
 * creates a fresh collection, audio builder, quirk or identifier for the kind, while the other
 * constructors store a passed-in object under a fixed kind. The methods fall into groups: window
 * insets and toolbar menus, cascading submenu hover timing, fragment permission results, media
 * codec input queuing, font matching and loading, WebView boundary factories, a keyset builder,
 * listener lists, audio attributes, face detector logging and JSON serialization. No method checks
 * kind before its cast, so calling one on a delegate built for another kind ends in a
 * ClassCastException. The keyset methods all synchronize on this delegate, and the set view
 * synchronizes on the set itself.
 */
package ad;

import android.content.ClipData;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.media.AudioAttributes;
import android.media.MediaCodec;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;
import android.view.ContentInfo;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowInsets;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import androidx.appcompat.widget.Toolbar;
import androidx.appcompat.widget.MenuItemHoverListener;
import androidx.camera.core.impl.OptionPriority;
import androidx.camera.core.impl.Config;
import androidx.camera.core.impl.ReadableConfig;
import androidx.camera.core.impl.OptionsBundle;
import androidx.fragment.app.CapacityAndTokenCall;
import androidx.fragment.app.FragmentMenuProvider;
import androidx.fragment.app.LaunchedFragmentInfo;
import androidx.media.AudioAttributesImpl;
import androidx.media.AudioAttributesImplApi21;
import androidx.work.impl.WorkDatabase;

import com.google.android.gms.auth.api.signin.internal.SignInHubActivity;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.internal.ResultConverter;
import com.google.android.gms.internal.mlkit_vision_face_bundled.zzmj;
import com.google.android.gms.internal.mlkit_vision_face_bundled.zzmk;
import com.google.android.gms.internal.mlkit_vision_face_bundled.zzml;
import com.google.android.gms.internal.mlkit_vision_face_bundled.zzmm;
import com.google.android.gms.internal.mlkit_vision_face_bundled.zzmn;
import com.google.android.gms.internal.mlkit_vision_face_bundled.zzmp;
import com.google.android.gms.internal.mlkit_vision_face_bundled.zznf;
import com.google.android.gms.internal.mlkit_vision_face_bundled.zzng;
import com.google.android.gms.internal.mlkit_vision_face_bundled.zznh;
import com.google.android.gms.internal.mlkit_vision_face_bundled.zzse;
import com.google.android.gms.internal.mlkit_vision_face_bundled.zzst;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.crypto.tink.shaded.protobuf.GeneratedMessageLiteBuilder;
import com.shockwave.pdfium.PdfDocument;
import com.shockwave.pdfium.PdfiumCore;

import d1.FontFamilyEntry;
import d1.FontFileEntry;

import eb.KeyTemplate;
import eb.KeysetBuilder;
import eb.KeysetKey;
import eb.Keyset;
import eb.KeyData;
import eb.KeyStatusType;
import eb.OutputPrefixType;

import fb.EngineFactory;

import h3.BufferEnqueuer;

import j.AppCompatDelegate;
import j.FontInfoStyleGetters;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringWriter;
import java.io.Writer;
import java.lang.reflect.Field;
import java.security.GeneralSecurityException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.crypto.NoSuchPaddingException;

import n1.InsetsBuilderApi20;
import n1.ViewCompatApi20;
import n1.InsetsBuilderApi29;
import n1.ContentInfoCompat;
import n1.InsetsBuilderApi30;
import n1.InsetsBuilder;
import n1.WindowInsetsCompat;
import n1.MenuProvider;
import n1.OnApplyWindowInsetsListener;

import o.CascadingMenuInfo;
import o.MenuCallback;
import o.MenuBuilder;

import org.chromium.support_lib_boundary.ProxyControllerBoundaryInterface;
import org.chromium.support_lib_boundary.ServiceWorkerClientBoundaryInterface;
import org.chromium.support_lib_boundary.ServiceWorkerControllerBoundaryInterface;
import org.chromium.support_lib_boundary.StaticsBoundaryInterface;
import org.chromium.support_lib_boundary.TracingControllerBoundaryInterface;
import org.chromium.support_lib_boundary.WebViewProviderBoundaryInterface;
import org.chromium.support_lib_boundary.WebViewProviderFactoryBoundaryInterface;
import org.chromium.support_lib_boundary.WebkitToCompatConverterBoundaryInterface;

import p6.FragmentStore;

import sa.KeysetHandle;
import sa.Registry;

import v5.WebViewProviderFactory;

import app.callbacks.QueuedRequest;
import app.callbacks.RequestQueue;
import app.callbacks.ResultSource;

import za.KeyIds;

public class TypedDelegate implements OnApplyWindowInsetsListener, MenuItemHoverListener, MenuCallback,
        h0.SourceCallback, ReadableConfig, ContentInfoCompat, g.ActivityResultCallback, p2.AudioAttributesImplBuilder,
        BufferEnqueuer, ServiceWorkerClientBoundaryInterface, WebViewProviderFactory, r7.DocumentSource,
        ResultConverter, EngineFactory, Continuation {

    /**
     * Shared instance slot. Being volatile, a write on one thread is visible to reads on other
     * threads without extra locking.
     */
    public static volatile TypedDelegate instance;
    /**
     * Backing object whose real type depends on kind. It is final, so the kind chosen at
     * construction fixes which group of methods can be used for the delegate's whole life.
     */
    public final Object value;
    /**
     * Tag set by each constructor. Within this class only toString reads it, and only kind 9
     * changes its output.
     */
    public int kind;

    // The kind selects which backing object is created.
    public TypedDelegate(int kind) {
        this.kind = kind;
        if (kind == 2) {
            value = new ArrayDeque<>();
        } else if (kind == 13) {
            value = new AudioAttributes.Builder();
        } else if (kind == 16) {
            value = new CopyOnWriteArrayList<>();
        } else if (kind == 6) {
            // Kind 6 stores whatever a0.DeviceQuirks.get returns for a0.Quirk, cast without a null
            // check.
            value = (a0.Quirk) a0.DeviceQuirks.get(a0.Quirk.class);
        } else if (kind == 7) {
            value = new androidx.camera.core.impl.Identifier(new Object());
        } else if (kind == 8) {
            value = new ConcurrentHashMap<>();
        } else {
            // Every kind not matched above, including 9, 14 and 26 when passed to this
            // constructor, falls back to a HashSet, which is the shape getUnmodifiableSet expects.
            value = new HashSet<>();
        }
    }

    /**
     * Stores any object under any kind with no type check, so the caller must pair them correctly;
     * the kind 14 and kind 26 constructors below delegate here.
     */
    public TypedDelegate(Object value, int kind) {
        this.kind = kind;
        this.value = value;
    }

    public TypedDelegate(d3.h_2 source) {
        this(source, 14);
    }

    /**
     * Kind 26 holds the cipher engine that L asks for cipher instances.
     */
    public TypedDelegate(fb.CipherEngine engine) {
        this(engine, 26);
    }

    public TypedDelegate(ContentInfo contentInfo) {
        this.kind = 9;
        // Unlike the other object constructors, this one rejects null at once with a
        // NullPointerException instead of failing later inside a ContentInfo accessor.
        Objects.requireNonNull(contentInfo);
        this.value = contentInfo;
    }

    public TypedDelegate(WorkDatabase workDatabase) {
        this.kind = 19;
        this.value = workDatabase;
    }

    public TypedDelegate(SignInHubActivity activity) {
        this.kind = 21;
        this.value = activity;
    }

    public TypedDelegate(zzse logger) {
        this.kind = 23;
        this.value = logger;
    }

    @Override
    public final void C() {
    }

    /**
     * Lets the AppCompatDelegate in value adjust the top system inset, then dispatches the result
     * to the view. Example: a 24 px top inset that updateStatusGuard turns into 0 yields new
     * insets with top 0 and the old left, right and bottom; if updateStatusGuard returns 24, the
     * incoming object is passed on as is.
     */
    @Override
    public final WindowInsetsCompat D(View view, WindowInsetsCompat windowInsets) {
        AppCompatDelegate delegate = (AppCompatDelegate) this.value;
        int systemWindowTop = windowInsets.getSystemWindowInsetTop();
        // The top inset is rebuilt only when updateStatusGuard reports a different top. Left,
        // right and bottom are copied unchanged into the new insets.
        int adjustedTop = delegate.updateStatusGuard(null, windowInsets);
        WindowInsetsCompat insets = windowInsets;
        if (systemWindowTop != adjustedTop) {
            int left = insets.getSystemWindowInsetLeft();
            int right = insets.getSystemWindowInsetRight();
            int bottom = insets.getSystemWindowInsetBottom();
            int sdkInt = Build.VERSION.SDK_INT;
            InsetsBuilder builder;
            // The builder class follows the running API level: 30 and up, exactly 29, and anything
            // older each get their own builder, all of which get the same four values.
            if (sdkInt >= 30) {
                builder = new InsetsBuilderApi30(insets);
            } else if (sdkInt >= 29) {
                builder = new InsetsBuilderApi29(insets);
            } else {
                builder = new InsetsBuilderApi20(insets);
            }
            builder.setSystemWindowInsets(e1.Insets.of(left, adjustedTop, right, bottom));
            insets = builder.build();
        }
        WindowInsets platformInsets = insets.toWindowInsets();
        // toWindowInsets may give null, and then the view is skipped and the possibly rebuilt
        // insets are returned directly.
        if (platformInsets != null) {
            WindowInsets dispatched = ViewCompatApi20.onApplyWindowInsets(view, platformInsets);
            // Only insets the view actually changed are wrapped again; equal results keep the
            // compat object already built, so no new wrapper is created for nothing.
            if (!dispatched.equals(platformInsets)) {
                insets = WindowInsetsCompat.toWindowInsetsCompat(dispatched, view);
            }
        }
        return insets;
    }

    /**
     * Runs on menu open for the Toolbar held in value. The providers are notified only when the
     * presenter is null or its e() call returns false, and the Toolbar's own R0 callback, if set,
     * is always forwarded afterwards.
     */
    @Override
    public final void b0(MenuBuilder root) {
        Toolbar toolbar = (Toolbar) value;
        androidx.appcompat.widget.ActionMenuPresenter menuPresenter = toolbar.a.w0;
        if (!(menuPresenter != null && menuPresenter.e())) {
            for (MenuProvider listener : (CopyOnWriteArrayList<MenuProvider>) toolbar.J0.menuProviders) {
                ((FragmentMenuProvider) listener).a.t();
            }
        }
        MenuCallback callback = toolbar.R0;
        if (callback != null) {
            callback.b0(root);
        }
    }

    /**
     * Returns false when the Toolbar has no R0 callback; otherwise the callback's answer decides.
     */
    @Override
    public final boolean P(MenuBuilder root, MenuItem item) {
        Toolbar toolbar = (Toolbar) value;
        return toolbar.R0 != null && toolbar.R0.P(root, item);
    }

    /**
     * Kind 26 only. Passes null as the second argument of getInstance; NoSuchAlgorithmException
     * and NoSuchPaddingException propagate to the caller.
     */
    @Override
    public final Object L(String algorithm) throws NoSuchAlgorithmException, NoSuchPaddingException {
        return ((fb.CipherEngine) value).getInstance(algorithm, null);
    }

    /**
     * This and the next three methods read straight from the platform ContentInfo stored by the
     * kind 9 constructor, so the compat wrapper adds no state of its own.
     */
    @Override
    public final int T() {
        return ((ContentInfo) value).getSource();
    }

    @Override
    public final ContentInfo S() {
        return (ContentInfo) value;
    }

    @Override
    public final int e() {
        return ((ContentInfo) value).getFlags();
    }

    @Override
    public final ClipData i() {
        return ((ContentInfo) value).getClip();
    }

    /**
     * Kind 9 prints the wrapped ContentInfo inside braces; every other kind uses the Object
     * default of class name and hash.
     */
    @Override
    public final String toString() {
        switch (this.kind) {
            case 9:
                return "ContentInfoCompat{" + value + "}";
            default:
                return super.toString();
        }
    }

    @Override
    public final void start() {
    }

    /**
     * Cancels only messages posted with root as their token, which matches how p posts its delayed
     * hover action with the child menu as token.
     */
    @Override
    public final void h(MenuBuilder root, MenuItem item) {
        o.CascadingMenuPopup popup = (o.CascadingMenuPopup) this.value;
        popup.handler.removeCallbacksAndMessages(root);
    }

    /**
     * Schedules a hover action for the item in the child menu of the CascadingMenuPopup in value.
     * It clears every pending message first, so at most one delayed hover action is queued at a
     * time.
     */
    @Override
    public final void p(MenuBuilder child, o.MenuItemImpl item) {
        o.CascadingMenuPopup popup = (o.CascadingMenuPopup) this.value;
        Handler handler = popup.handler;
        // A null token removes all callbacks and messages, not just those for this child.
        handler.removeCallbacksAndMessages(null);
        int size = popup.showingMenus.size();
        int index = 0;
        while (true) {
            // Falling off the end sets the index to -1. A child that is not in showingMenus leaves
            // nothing posted, because the handler was already cleared.
            if (index >= size) {
                index = -1;
                break;
            } else if (child == ((CascadingMenuInfo) popup.showingMenus.get(index)).menu) {
                break;
            } else {
                index++;
            }
        }
        if (index == -1) {
            return;
        }
        // The entry after the child becomes the next menu. Example: with three showing menus and
        // the child at index 2, nextIndex is 3, which is past the end, so next is null.
        int nextIndex = index + 1;
        CascadingMenuInfo next = nextIndex < popup.showingMenus.size() ? (CascadingMenuInfo) popup.showingMenus.get(nextIndex) : null;
        o.DelayedHoverAction hoverAction = new o.DelayedHoverAction(this, next, item, child, 0);
        // The action fires 200 ms after now on the uptime clock, which does not advance while the
        // device sleeps; tagging it with child lets h cancel it for that menu.
        long uptime = SystemClock.uptimeMillis() + 200L;
        popup.handler.postAtTime(hoverAction, child, uptime);
    }

    @Override
    public final void flush() {
    }

    @Override
    public final void shutdown() {
    }

    /**
     * This and the other ReadableConfig methods below forward to the same static config returned
     * by A, so the delegate's own value plays no part in them.
     */
    @Override
    public final Object s(androidx.camera.core.impl.ConfigOption option, OptionPriority priority) {
        return A().s(option, priority);
    }

    /**
     * Turns the permission launcher's map of names to Booleans into the arrays a Fragment callback
     * expects, and hands them to the fragment whose request is oldest in the FragmentManager held
     * in value.
     */
    @Override
    public final void r(Object result) {
        Map results = (Map) result;
        String[] permissions = (String[]) results.keySet().toArray(new String[0]);
        // keySet and values of the same map iterate in the same order, so index i of permissions
        // and grantResults describe the same permission.
        ArrayList grants = new ArrayList<>(results.values());
        int[] grantResults = new int[grants.size()];
        for (int i = 0; i < grants.size(); i++) {
            // Example: a map of one permission to true and another to false gives grantResults of
            // PERMISSION_GRANTED then PERMISSION_DENIED, which are 0 and -1. A null value would
            // throw here.
            grantResults[i] = ((Boolean) grants.get(i)).booleanValue()
                    ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED;
        }
        androidx.fragment.app.FragmentManager fragmentManager = (androidx.fragment.app.FragmentManager) this.value;
        // pollFirst removes the oldest pending request, so each result consumes exactly one entry
        // even when the fragment can no longer be found.
        LaunchedFragmentInfo request = (LaunchedFragmentInfo) fragmentManager.E.pollFirst();
        StringBuilder message;
        // No pending request means the result cannot be matched to anything; only a warning is
        // logged.
        if (request == null) {
            message = new StringBuilder("No permissions were requested for ");
            message.append(this);
        } else {
            FragmentStore fragmentStore = fragmentManager.c;
            String fragmentWho = request.a;
            androidx.fragment.app.Fragment fragment = fragmentStore.findActiveFragment(fragmentWho);
            // The fragment is looked up by the stored key on every delivery, so a fragment removed
            // since the request leads to the warning branch instead.
            if (fragment != null) {
                fragment.F(request.b, permissions, grantResults);
                return;
            }
            message = new StringBuilder("Permission request result delivered for unknown Fragment ");
            message.append(fragmentWho);
        }
        Log.w("FragmentManager", message.toString());
    }

    /**
     * Kind-specific MediaCodec wrapper: queues an encrypted buffer at offset 0, passing the
     * platform CryptoInfo held inside info.
     */
    @Override
    public final void c(int index, x2.CryptoInfo info, long presentationTimeUs, int flags) {
        MediaCodec mediaCodec = (MediaCodec) this.value;
        mediaCodec.queueSecureInputBuffer(index, 0, info.frameworkCryptoInfo, presentationTimeUs, flags);
    }

    /**
     * Builds platform AudioAttributes from the builder created for kind 13, so any setters called
     * earlier are reflected in the result.
     */
    @Override
    public AudioAttributesImpl a() {
        return new AudioAttributesImplApi21(((AudioAttributes.Builder) value).build());
    }

    /**
     * Hands this delegate and the source to SourceSubscriptions.subscribe, which decides what the
     * subscription does.
     */
    @Override
    public final void a0(ResultSource source) {
        unnamed.SourceSubscriptions.subscribe(this, source);
    }

    /**
     * Clear-data counterpart of c; the input buffer is always queued from offset 0 with the given
     * size.
     */
    @Override
    public final void b(int index, int size, int flags, long presentationTimeUs) {
        ((MediaCodec) value).queueInputBuffer(index, 0, size, presentationTimeUs, flags);
    }

    /**
     * Passes the bundle straight to MediaCodec.setParameters on the codec held in value.
     */
    @Override
    public final void d(Bundle info) {
        ((MediaCodec) value).setParameters(info);
    }

    /**
     * Opens the Uri held in value read-only through the content resolver and gives the descriptor
     * and password to the core's h method; an absent file surfaces as FileNotFoundException.
     */
    @Override
    public final PdfDocument Z(Context context, PdfiumCore core, String password) throws FileNotFoundException {
        return core.h(context.getContentResolver().openFileDescriptor((Uri) value, "r"), password);
    }

    /**
     * Always the same static OptionsBundle.c, so every read below sees the same options no matter
     * which delegate instance is used.
     */
    @Override
    public final Config A() {
        return OptionsBundle.c;
    }

    @Override
    public final OptionPriority d0(androidx.camera.core.impl.ConfigOption option) {
        return A().d0(option);
    }

    @Override
    public final Object I(androidx.camera.core.impl.ConfigOption option) {
        return A().I(option);
    }

    @Override
    public final Set K() {
        return A().K();
    }

    @Override
    public final Set U(androidx.camera.core.impl.ConfigOption option) {
        return A().U(option);
    }

    @Override
    public final boolean l(androidx.camera.core.impl.ConfigOption option) {
        return A().l(option);
    }

    @Override
    public final Object e0(androidx.camera.core.impl.ConfigOption option, Object defaultValue) {
        return A().e0(option, defaultValue);
    }

    /**
     * The value must be a ZoomStateResponse; the result becomes its a field before the response is
     * returned.
     */
    @Override
    public final Object G(Result result) {
        androidx.camera.core.impl.ZoomStateResponse response = (androidx.camera.core.impl.ZoomStateResponse) this.value;
        // The response held in value is changed in place, and the same object is returned rather
        // than a copy.
        response.a = result;
        return response;
    }

    /**
     * Completion handler for a queued request; the error itself is not examined, only the request
     * held in value is finished and removed.
     */
    @Override
    public final void F(Throwable error) {
        QueuedRequest request = (QueuedRequest) this.value;
        // finish() runs before the listeners are told. The request leaves the set only after
        // that, under the queue's lock.
        request.finish();
        RequestQueue queue = request.queue;
        queue.notifyFinished(request);
        // Removal takes the queue lock because other threads may be adding or iterating
        // currentRequests at the same time.
        synchronized (queue.lock) {
            queue.currentRequests.remove(request);
        }
    }

    // Picks the entry whose weight and italic flag are closest to the requested style.
    public static Object pickBest(Object[] entries, int style, e1.FontStyleGetters getters) {
        // Bit 0 of style selects bold and bit 1 italic. Example: style 3 targets weight 700
        // italic; an entry of weight 600 not italic scores 100*2+1 = 201, while a 700 italic entry
        // scores 0 and wins.
        int targetWeight = ((style & 1) == 0) ? 400 : 700;
        boolean targetItalic = (style & 2) != 0;
        Object best = null;
        int minDistance = Integer.MAX_VALUE;
        for (Object entry : entries) {
            // Doubling the weight gap means even a 1-point weight difference (score 2) outweighs
            // an italic mismatch (score 1), so italic only decides between entries of equal weight
            // distance.
            int dist = Math.abs(getters.getWeight(entry) - targetWeight) * 2;
            dist += getters.isItalic(entry) == targetItalic ? 0 : 1;
            // The strict comparison keeps the first entry on a tie, and an empty array returns
            // null.
            if (best == null || minDistance > dist) {
                best = entry;
                minDistance = dist;
            }
        }
        return best;
    }

    /**
     * Kind 8 only. Picks the best file of the family, loads it, caches the typeface by resource
     * key, and records the family under the typeface's native handle in the ConcurrentHashMap held
     * in value.
     */
    public Typeface createFromFontFamily(Context context, FontFamilyEntry familyEntry, Resources resources, int style) {
        FontFileEntry entry = (FontFileEntry) pickBest(familyEntry.entries, style, new h.FontFileStyleGetters(this, 9));
        if (entry == null) return null;

        int resourceId = entry.resourceId;
        String fileName = entry.fileName;
        Typeface typeface = e1.TypefaceCompat.INSTANCE.createFromResourcesFontFile(context, resources, resourceId, fileName, style);
        // A failed load leaves the cache untouched and returns null, and nativeHandle stays 0.
        if (typeface != null) {
            String key = e1.TypefaceCompat.createResourceUid(resources, resourceId, fileName, 0, style);
            e1.TypefaceCompat.typefaceCache.put(key, typeface);
        }
        long nativeHandle = 0;
        if (typeface != null) {
            try {
                // The native handle is read by reflection from the private native_instance field;
                // if that field is absent or blocked, the error is logged and the handle stays 0.
                Field declaredField = Typeface.class.getDeclaredField("native_instance");
                declaredField.setAccessible(true);
                nativeHandle = ((Number) declaredField.get(typeface)).longValue();
            } catch (IllegalAccessException | NoSuchFieldException e) {
                Log.e("TypefaceCompatBaseImpl", "Could not retrieve font from family.", e);
            }
        }

        // A zero handle is never stored, so a typeface whose handle could not be read has no
        // family entry in the map.
        if (nativeHandle != 0) {
            ((ConcurrentHashMap<Long, FontFamilyEntry>) value).put(nativeHandle, familyEntry);
        }

        return typeface;
    }

    public Typeface createFromFontInfo(Context context, k1.FontInfo[] fonts, int style) {
        InputStream stream = null;
        // An empty font list returns null before any matching or I/O.
        if (fonts.length < 1) {
            return null;
        }
        k1.FontInfo bestInfo = findBestFontEntry(style, fonts);

        // The stream is opened from the chosen font's Uri; any IOException while opening or
        // reading gives null instead of throwing.
        try {
            stream = context.getContentResolver().openInputStream(bestInfo.uri);
            return createFromInputStream(context, stream);
        } catch (IOException e) {
            return null;
        } finally {
            // Runs on every path, including when openInputStream failed and stream is still null.
            p6.TypefaceCompatUtil.closeQuietly(stream);
        }
    }

    /**
     * Copies the stream into a temporary file and builds the typeface from that path; a missing
     * temp file, a failed copy or a RuntimeException all give null.
     */
    public Typeface createFromInputStream(Context context, InputStream inputStream) {
        File fontFile = p6.TypefaceCompatUtil.getTempFile(context);
        if (fontFile == null) {
            return null;
        }
        try {
            return p6.TypefaceCompatUtil.copyToFile(fontFile, inputStream) ? Typeface.createFromFile(fontFile.getPath()) : null;
        } catch (RuntimeException e) {
            return null;
        } finally {
            // The temporary file is deleted whether or not creation succeeded, after
            // createFromFile has already read it.
            fontFile.delete();
        }
    }

    /**
     * Same scoring as pickBest with the FontInfo getters, so an empty array returns null.
     */
    public k1.FontInfo findBestFontEntry(int style, k1.FontInfo[] fonts) {
        return (k1.FontInfo) pickBest(fonts, style, new FontInfoStyleGetters(this, 10));
    }

    /**
     * Resource-based twin of createFromInputStream: copies the raw resource id into a temporary
     * file, loads it, and deletes the file in every case.
     */
    public Typeface createFromResourcesFile(Context context, Resources resources, int id, String fileName, int style) {
        File tmpFile = p6.TypefaceCompatUtil.getTempFile(context);
        if (tmpFile == null) {
            return null;
        }
        try {
            return p6.TypefaceCompatUtil.copyToFile(tmpFile, resources, id) ? Typeface.createFromFile(tmpFile.getPath()) : null;
        } catch (RuntimeException e) {
            return null;
        } finally {
            tmpFile.delete();
        }
    }

    /**
     * Each boundary getter here asks the factory held in value for the raw object and casts it to
     * the requested boundary interface through BoundaryInterfaces.castTo.
     */
    @Override
    public final ProxyControllerBoundaryInterface getProxyController() {
        WebViewProviderFactoryBoundaryInterface factory = (WebViewProviderFactoryBoundaryInterface) this.value;
        return (ProxyControllerBoundaryInterface) ti.BoundaryInterfaces.castTo(ProxyControllerBoundaryInterface.class, factory.getProxyController());
    }

    @Override
    public final ServiceWorkerControllerBoundaryInterface getServiceWorkerController() {
        return (ServiceWorkerControllerBoundaryInterface) ti.BoundaryInterfaces.castTo(ServiceWorkerControllerBoundaryInterface.class, ((WebViewProviderFactoryBoundaryInterface) this.value).getServiceWorkerController());
    }

    @Override
    public final StaticsBoundaryInterface getStatics() {
        return (StaticsBoundaryInterface) ti.BoundaryInterfaces.castTo(StaticsBoundaryInterface.class, ((WebViewProviderFactoryBoundaryInterface) this.value).getStatics());
    }

    /**
     * This compat client advertises a single fixed feature, independent of what the wrapped
     * factory supports.
     */
    @Override
    public final String[] getSupportedFeatures() {
        return new String[]{"SERVICE_WORKER_SHOULD_INTERCEPT_REQUEST"};
    }

    @Override
    public final TracingControllerBoundaryInterface getTracingController() {
        return (TracingControllerBoundaryInterface) ti.BoundaryInterfaces.castTo(TracingControllerBoundaryInterface.class, ((WebViewProviderFactoryBoundaryInterface) this.value).getTracingController());
    }

    @Override
    public final WebkitToCompatConverterBoundaryInterface getWebkitToCompatConverter() {
        return (WebkitToCompatConverterBoundaryInterface) ti.BoundaryInterfaces.castTo(WebkitToCompatConverterBoundaryInterface.class, ((WebViewProviderFactoryBoundaryInterface) this.value).getWebkitToCompatConverter());
    }

    @Override
    public final WebViewProviderBoundaryInterface createWebView(WebView web) {
        return (WebViewProviderBoundaryInterface) ti.BoundaryInterfaces.castTo(WebViewProviderBoundaryInterface.class, ((WebViewProviderFactoryBoundaryInterface) this.value).createWebView(web));
    }

    /**
     * Unlike getSupportedFeatures, this returns the wrapped factory's own feature list.
     */
    @Override
    public final String[] o() {
        return ((WebViewProviderFactoryBoundaryInterface) value).getSupportedFeatures();
    }

    /**
     * Forwards service worker requests to the ServiceWorkerClientCompat held in value, so a null
     * answer from it is passed through unchanged.
     */
    @Override
    public final WebResourceResponse shouldInterceptRequest(WebResourceRequest request) {
        return ((u5.ServiceWorkerClientCompat) value).shouldInterceptRequest(request);
    }

    /**
     * Scans every key in the keyset being built; synchronized with the other keyset methods so ids
     * are not checked while another thread adds a key.
     */
    public final synchronized boolean hasKeyId(int keyId) {
        for (Object entry : Collections
                .unmodifiableList(((Keyset) ((KeysetBuilder) value).b).getKeyList())) {
            KeysetKey key = (KeysetKey) entry;
            if (key.getKeyId() == keyId) {
                return true;
            }
        }
        return false;
    }

    /**
     * Makes the key with this id primary. It throws if no key has that id or if the matching key
     * is not ENABLED, and leaves the keyset unchanged in both cases.
     */
    public final synchronized void setPrimaryKey(int primaryKeyId) throws GeneralSecurityException {
        for (int i = 0; i < ((Keyset) ((KeysetBuilder) value).b).getKeyCount(); i++) {
            KeysetKey key = ((Keyset) ((KeysetBuilder) value).b).getKey(i);
            if (key.getKeyId() == primaryKeyId) {
                if (!key.getStatus().equals(KeyStatusType.ENABLED)) {
                    throw new GeneralSecurityException("cannot set key as primary because it's not enabled: " + primaryKeyId);
                }
                // As in addKey and newKeyData, keysetBuilder.f() is called right before each write
                // to the keyset held in b.
                GeneratedMessageLiteBuilder keysetBuilder = (KeysetBuilder) value;
                keysetBuilder.f();
                Keyset.setPrimaryKeyId((Keyset) keysetBuilder.b, primaryKeyId);
                return;
            }
        }
        throw new GeneralSecurityException("key not found: " + primaryKeyId);
    }

    /**
     * Appends a freshly generated key; newKeyFromTemplate guarantees its id is not already present
     * in this keyset.
     */
    public final synchronized void addKey(KeyTemplate keyTemplate) throws GeneralSecurityException {
        KeysetKey key = newKeyFromTemplate(keyTemplate);
        GeneratedMessageLiteBuilder keysetBuilder = (KeysetBuilder) value;
        keysetBuilder.f();
        Keyset.addKey((Keyset) keysetBuilder.b, key);
    }

    /**
     * The Registry creates the key material from the template, and the template's own output
     * prefix type is reused for the new key.
     */
    public final synchronized KeysetKey newKeyFromTemplate(KeyTemplate keyTemplate) throws GeneralSecurityException {
        KeyData keyData = Registry.newKeyData(keyTemplate);
        return newKeyData(keyData, keyTemplate.getOutputPrefixType());
    }

    /**
     * Builds a new key record that is always ENABLED, with a fresh id unique within the keyset.
     */
    public final synchronized KeysetKey newKeyData(KeyData keyData, OutputPrefixType outputPrefixType) throws GeneralSecurityException {
        // The id is drawn before the prefix check, so an UNKNOWN_PREFIX call uses a random draw
        // but adds nothing.
        int keyId = generateKeyId();
        if (outputPrefixType == OutputPrefixType.UNKNOWN_PREFIX) {
            throw new GeneralSecurityException("unknown output prefix type");
        }
        GeneratedMessageLiteBuilder newKeyBuilder = KeysetKey.newBuilder();
        newKeyBuilder.f();
        KeysetKey.setKeyData((KeysetKey) newKeyBuilder.b, keyData);
        newKeyBuilder.f();
        KeysetKey.setKeyId((KeysetKey) newKeyBuilder.b, keyId);
        newKeyBuilder.f();
        KeysetKey.setStatus((KeysetKey) newKeyBuilder.b, KeyStatusType.ENABLED);
        newKeyBuilder.f();
        KeysetKey.setOutputPrefixType((KeysetKey) newKeyBuilder.b, outputPrefixType);
        return (KeysetKey) newKeyBuilder.c();
    }

    /**
     * Draws random ids until one is not already used. Being synchronized, and called while holding
     * the same lock as addKey, no other key can be added between the check and the insert.
     */
    public final synchronized int generateKeyId() {
        int keyId;
        do {
            keyId = KeyIds.randKeyId();
        } while (hasKeyId(keyId));
        return keyId;
    }

    /**
     * Builds the keyset as it stands now and wraps it as a handle.
     */
    public final synchronized KeysetHandle getPrimitives() throws GeneralSecurityException {
        KeysetBuilder keysetBuilder = (KeysetBuilder) value;
        return KeysetHandle.fromKeyset((Keyset) keysetBuilder.c());
    }

    /**
     * Works with any Set kind, including the default HashSet from the int constructor.
     */
    public final Set getUnmodifiableSet() {
        Set<Object> set = (Set) value;
        synchronized (set) {
            // Collections.unmodifiableSet returns a read-only view, not a copy, so later changes
            // to the set still show through; the lock covers only the creation of the view.
            return Collections.unmodifiableSet(set);
        }
    }

    /**
     * Kind 16 only. Iteration runs over the CopyOnWriteArrayList's snapshot, so removing inside
     * the loop does not disturb it. Every holder for the listener is marked released before being
     * removed.
     */
    public final void removeListener(z2.MediaEventListener listener) {
        for (s3.ListenerHolder holder : (CopyOnWriteArrayList<s3.ListenerHolder>) value) {
            if (holder.listener == listener) {
                holder.released = true;
                ((CopyOnWriteArrayList) value).remove(holder);
            }
        }
    }

    /**
     * Kind 13 setters return this delegate so calls can be chained before a() builds the
     * attributes.
     */
    public final p2.AudioAttributesImplBuilder setContentType2(int value) {
        ((AudioAttributes.Builder) this.value).setContentType(value);
        return this;
    }

    public final p2.AudioAttributesImplBuilder setFlags2(int value) {
        ((AudioAttributes.Builder) this.value).setFlags(value);
        return this;
    }

    // Usage 16 is handed to the platform builder as usage 12.
    public TypedDelegate setUsageCompat(int value) {
        int usage = value == 16 ? 12 : value;
        ((AudioAttributes.Builder) this.value).setUsage(usage);
        return this;
    }

    @Override
    public final Object then(Task task) {
        CapacityAndTokenCall tokenConsumer = (CapacityAndTokenCall) value;
        String recaptchaToken;
        // A failed task does not fail the call. It goes on with the fixed token "NO_RECAPTCHA"
        // after passing the exception to Preconditions.checkNotNull.
        if (!task.isSuccessful()) {
            Exception exception = task.getException();
            preconditions.Preconditions.INSTANCE.checkNotNull(exception);
            Log.e("RecaptchaCallWrapper", "Failed to get Recaptcha token, error - " + exception.getMessage() + "\n\n Failing open with a fake token.");
            recaptchaToken = "NO_RECAPTCHA";
        } else {
            recaptchaToken = (String) task.getResult();
        }
        // Whatever token was chosen goes to the consumer's t0, and its result becomes this
        // continuation's result.
        return tokenConsumer.t0(recaptchaToken);
    }

    @Override
    public final void onSuccess(Object result) {
    }

    @Override
    public p2.AudioAttributesImplBuilder z(int usage) {
        return setUsageCompat(usage);
    }

    /**
     * Translates detector options into a log options record and reports it through the zzse logger
     * held in value. Each mode getter is compared against 2: 2 selects ALL_CLASSIFICATIONS,
     * ALL_LANDMARKS, ALL_CONTOURS or ACCURATE, and any other value selects the NO or FAST choice.
     */
    public final void configureFaceDetector(zzst detectorOptions, zznh eventType, zzng eventDetails) {
        zzmj optionsBuilder = new zzmj();
        optionsBuilder.zza(detectorOptions.zzb() == 2 ? zzmk.ALL_CLASSIFICATIONS : zzmk.NO_CLASSIFICATIONS);
        optionsBuilder.zzd(detectorOptions.zzd() == 2 ? zzmm.ALL_LANDMARKS : zzmm.NO_LANDMARKS);
        optionsBuilder.zzb(detectorOptions.zzc() == 2 ? zzml.ALL_CONTOURS : zzml.NO_CONTOURS);
        optionsBuilder.zzf(detectorOptions.zze() == 2 ? zzmn.ACCURATE : zzmn.FAST);
        // zza and zzf are copied through without any mapping.
        optionsBuilder.zze(detectorOptions.zza());
        optionsBuilder.zzc(detectorOptions.zzf());
        zzmp options = optionsBuilder.zzk();
        // The flag is 1 only for the create event type; every other event type gives 0.
        int isCreateEvent = eventType != zznh.OPTIONAL_MODULE_FACE_DETECTION_CREATE ? 0 : 1;
        q9.FaceDetectorLogEvent logEvent = new q9.FaceDetectorLogEvent(zznf.TYPE_THICK, options, eventDetails, isCreateEvent);
        ((zzse) value).zzc(logEvent, eventType);
    }

    /**
     * Serializes into an in-memory writer and returns the text. An IOException from the encoders
     * is caught, so the text produced up to that point is returned.
     */
    public final String serializeToString(Object object) {
        StringWriter stringWriter = new StringWriter();
        try {
            serializeTo(object, stringWriter);
        } catch (IOException e) {
        }
        return stringWriter.toString();
    }

    /**
     * Uses the encoders and null handling held in the JsonEncoderSettings in value; a new
     * JsonValueWriter is built on every call, so no writer state carries over between calls.
     */
    public final void serializeTo(Object object, Writer writer) throws IOException {
        dc.JsonEncoderSettings settings = (dc.JsonEncoderSettings) value;
        dc.JsonValueWriter serializer = new dc.JsonValueWriter(writer, settings.objectEncoders, settings.valueEncoders,
                settings.fallbackEncoder, settings.ignoreNullValues);
        serializer.add(object);
        // The writer is flushed only after close() completes. An exception from add() or close()
        // skips the flush.
        serializer.close();
        serializer.jsonWriter.flush();
    }

}
