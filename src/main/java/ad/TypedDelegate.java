package ad;

import android.content.ClipData;
import android.content.Context;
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
import androidx.appcompat.widget.p2_2;
import androidx.camera.core.impl.c0_2;
import androidx.camera.core.impl.d0_2;
import androidx.camera.core.impl.p_2;
import androidx.camera.core.impl.v0_2;
import androidx.fragment.app.e0_2;
import androidx.fragment.app.l0_2;
import androidx.fragment.app.p0_2;
import androidx.media.AudioAttributesImpl;
import androidx.media.AudioAttributesImplApi21;
import androidx.work.impl.WorkDatabase;

import com.google.android.gms.auth.api.signin.internal.SignInHubActivity;
import com.google.android.gms.common.api.u_2;
import com.google.android.gms.common.internal.t_2;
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
import com.google.crypto.tink.shaded.protobuf.a0_2;
import com.shockwave.pdfium.PdfDocument;
import com.shockwave.pdfium.PdfiumCore;

import d1.e_2;
import d1.f_2;

import eb.c2_2;
import eb.g2_2;
import eb.i2_2;
import eb.j2_2;
import eb.y1_2;
import eb.z1;
import eb.z2_2;

import fb.i_2;

import h3.k_2;

import j.j0_2;
import j.w_2;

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
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.crypto.NoSuchPaddingException;

import n1.f1_2;
import n1.g0_2;
import n1.g1_2;
import n1.g_2;
import n1.h1_2;
import n1.i1_2;
import n1.p1_2;
import n1.q_2;
import n1.t0_2;
import n1.v_2;

import o.h_2;
import o.m_2;
import o.o_2;

import org.chromium.support_lib_boundary.ProxyControllerBoundaryInterface;
import org.chromium.support_lib_boundary.ServiceWorkerClientBoundaryInterface;
import org.chromium.support_lib_boundary.ServiceWorkerControllerBoundaryInterface;
import org.chromium.support_lib_boundary.StaticsBoundaryInterface;
import org.chromium.support_lib_boundary.TracingControllerBoundaryInterface;
import org.chromium.support_lib_boundary.WebViewProviderBoundaryInterface;
import org.chromium.support_lib_boundary.WebViewProviderFactoryBoundaryInterface;
import org.chromium.support_lib_boundary.WebkitToCompatConverterBoundaryInterface;

import p6.n_2;

import sa.l_2;
import sa.s_2;

import v5.z_2;

import app.callbacks.b2_2;
import app.callbacks.e1_2;
import app.callbacks.f0_2;

import za.x_2;

public class TypedDelegate implements v_2, p2_2, m_2, h0.d_2, p_2, g_2, g.b_2,
        p2.a_2, k_2, ServiceWorkerClientBoundaryInterface, z_2, r7.a_2, t_2, i_2, Continuation {

    /**
     * Every method casts value to the type it expects, so a method only works on an instance whose
     * kind or constructor stored that type.
     */
    public static volatile TypedDelegate instance;
    public final Object value;
    public int kind;

    // The kind selects which backing object is created.
    public TypedDelegate(int kind) {
        this.kind = kind;
        // Kinds 2, 13, 16, 6, 7 and 8 get their own backing object; every other kind, including
        // ones never listed here, falls through to an empty HashSet.
        if (kind == 2) {
            value = new ArrayDeque<>();
        } else if (kind == 13) {
            value = new AudioAttributes.Builder();
        } else if (kind == 16) {
            value = new CopyOnWriteArrayList<>();
        } else if (kind == 6) {
            // Kind 6 stores whatever a0.k_2.a returns for a0.p_2, cast without a null check.
            value = (a0.p_2) a0.k_2.a(a0.p_2.class);
        } else if (kind == 7) {
            value = new androidx.camera.core.impl.d_2(new Object());
        } else if (kind == 8) {
            value = new ConcurrentHashMap<>();
        } else {
            value = new HashSet<>();
        }
    }

    public TypedDelegate(Object value, int kind) {
        this.kind = kind;
        this.value = value;
    }

    public TypedDelegate(d3.h_2 source) {
        this(source, 14);
    }

    public TypedDelegate(fb.k_2 initialValue) {
        this(initialValue, 26);
    }

    /**
     * A null ContentInfo throws NullPointerException here, before any field is set; toString
     * relies on kind 9 to print the ContentInfoCompat form.
     */
    public TypedDelegate(ContentInfo contentInfo) {
        this.kind = 9;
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

    @Override
    public final p1_2 D(View view, p1_2 value) {
        j0_2 contentViewTracker = (j0_2) this.value;
        int systemWindowTop = value.d();
        // The top inset is rebuilt only when K reports a different top. Left, right and bottom are
        // copied unchanged into the new insets.
        int adjustedTop = contentViewTracker.K(null, value);
        p1_2 insets = value;
        if (systemWindowTop != adjustedTop) {
            int left = insets.b();
            int right = insets.c();
            int bottom = insets.a();
            int sdkInt = Build.VERSION.SDK_INT;
            i1_2 builder;
            // The builder class follows the API level: 30 and up, 29, then everything older.
            if (sdkInt >= 30) {
                builder = new h1_2(insets);
            } else if (sdkInt >= 29) {
                builder = new g1_2(insets);
            } else {
                builder = new f1_2(insets);
            }
            builder.d(e1.c_2.a(left, adjustedTop, right, bottom));
            insets = builder.b();
        }
        WeakHashMap viewPropertyAnimators = t0_2.a;
        WindowInsets platformInsets = insets.f();
        if (platformInsets != null) {
            WindowInsets dispatched = g0_2.b(view, platformInsets);
            // The view's own dispatch result replaces the insets only when it differs from what
            // was passed in. Otherwise the adjusted value is returned as is.
            if (!dispatched.equals(platformInsets)) {
                insets = p1_2.g(dispatched, view);
            }
        }
        return insets;
    }

    @Override
    public final void b0(o_2 root) {
        Toolbar toolbar = (Toolbar) value;
        androidx.appcompat.widget.m_2 menuPresenter = toolbar.a.w0;
        // Listeners are told the menu closed only when there is no presenter or its e() is false.
        // The R0 callback below runs in both cases.
        if (!(menuPresenter != null && menuPresenter.e())) {
            for (q_2 listener : (CopyOnWriteArrayList<q_2>) toolbar.J0.b) {
                ((l0_2) listener).a.t();
            }
        }
        m_2 callback = toolbar.R0;
        if (callback != null) {
            callback.b0(root);
        }
    }

    @Override
    public final boolean P(o_2 root, MenuItem item) {
        Toolbar toolbar = (Toolbar) value;
        // With no R0 callback, the item is reported as unhandled.
        return toolbar.R0 != null && toolbar.R0.P(root, item);
    }

    @Override
    public final Object L(String content) throws NoSuchAlgorithmException, NoSuchPaddingException {
        return ((fb.k_2) value).a(content, null);
    }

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

    @Override
    public final void h(o_2 root, MenuItem bitmapSatirIndex) {
        o.i_2 informationType = (o.i_2) this.value;
        // Only callbacks posted with root as their token are dropped. That matches the token p()
        // uses when it posts, so a pending delayed action for that menu is cancelled.
        informationType.X.removeCallbacksAndMessages(root);
    }

    @Override
    public final void p(o_2 child, o.q_2 unhandledMagicey) {
        o.i_2 magicKeyHandler = (o.i_2) this.value;
        Handler handler = magicKeyHandler.X;
        // A null token clears every pending callback and message on the handler, not just those
        // for child.
        handler.removeCallbacksAndMessages(null);
        int size = magicKeyHandler.Z.size();
        int i10 = 0;
        while (true) {
            // Falling off the end sets the index to -1. A child that is not in Z leaves nothing
            // posted, because the handler was already cleared.
            if (i10 >= size) {
                i10 = -1;
                break;
            } else if (child == ((h_2) magicKeyHandler.Z.get(i10)).b) {
                break;
            } else {
                i10++;
            }
        }
        if (i10 == -1) {
            return;
        }
        int nextIndex = i10 + 1;
        // The entry after child is passed along, or null when child is the last one.
        h_2 next = nextIndex < magicKeyHandler.Z.size() ? (h_2) magicKeyHandler.Z.get(nextIndex) : null;
        o.g_2 mHandler = new o.g_2(this, next, unhandledMagicey, child, 0);
        // The action runs 200 ms from now on the uptime clock, which does not advance during deep
        // sleep. child is its token, so h() can cancel it.
        long uptime = SystemClock.uptimeMillis() + 200L;
        magicKeyHandler.X.postAtTime(mHandler, child, uptime);
    }

    @Override
    public final void flush() {
    }

    @Override
    public final void shutdown() {
    }

    @Override
    public final Object s(androidx.camera.core.impl.c_2 option, c0_2 priority) {
        v0_2 config = (v0_2) A();
        return config.s(option, priority);
    }

    @Override
    public final void r(Object value) {
        Map results = (Map) value;
        // Names and results come from the same map with no change in between. Index i of both
        // arrays therefore refers to the same permission.
        String[] permissions = (String[]) results.keySet().toArray(new String[0]);
        ArrayList grants = new ArrayList<>(results.values());
        int[] grantResults = new int[grants.size()];
        for (int i = 0; i < grants.size(); i++) {
            // A true result becomes 0 and false becomes -1, the platform's granted and denied
            // codes.
            grantResults[i] = ((Boolean) grants.get(i)).booleanValue() ? 0 : -1;
        }
        androidx.fragment.app.t0_2 fragmentManager = (androidx.fragment.app.t0_2) this.value;
        // Requests are consumed oldest first. Each result takes one request off the queue, even
        // when the fragment turns out to be gone.
        p0_2 request = (p0_2) fragmentManager.E.pollFirst();
        StringBuilder message;
        if (request == null) {
            message = new StringBuilder("No permissions were requested for ");
            message.append(this);
        } else {
            n_2 fragmentStore = fragmentManager.c;
            String fragmentWho = request.a;
            androidx.fragment.app.z_2 fragment = fragmentStore.o(fragmentWho);
            if (fragment != null) {
                fragment.F(request.b, permissions, grantResults);
                return;
            }
            message = new StringBuilder("Permission request result delivered for unknown Fragment ");
            message.append(fragmentWho);
        }
        Log.w("FragmentManager", message.toString());
    }

    @Override
    public final void c(int index, x2.d_2 info, long presentationTimeUs, int flags) {
        MediaCodec mediaCodec = (MediaCodec) this.value;
        // The offset is always 0; index, flags and timestamp pass through as given.
        mediaCodec.queueSecureInputBuffer(index, 0, info.i, presentationTimeUs, flags);
    }

    @Override
    public AudioAttributesImpl a() {
        return new AudioAttributesImplApi21(((AudioAttributes.Builder) value).build());
    }

    @Override
    public final void a0(f0_2 source) {
        unnamed.d_2.a(this, source);
    }

    @Override
    public final void b(int index, int size, int flags, long presentationTimeUs) {
        ((MediaCodec) value).queueInputBuffer(index, 0, size, presentationTimeUs, flags);
    }

    @Override
    public final void d(Bundle info) {
        ((MediaCodec) value).setParameters(info);
    }

    @Override
    public final PdfDocument Z(Context context, PdfiumCore core, String password) throws FileNotFoundException {
        // The Uri in value is opened read-only. A missing file throws FileNotFoundException before
        // pdfium sees it.
        return core.h(context.getContentResolver().openFileDescriptor((Uri) value, "r"), password);
    }

    @Override
    public final d0_2 A() {
        // Every config method below casts this to v0_2, so A() must keep returning a v0_2.
        d0_2 config = v0_2.c;
        return config;
    }

    @Override
    public final c0_2 d0(androidx.camera.core.impl.c_2 option) {
        v0_2 config = (v0_2) A();
        return config.d0(option);
    }

    @Override
    public final Object I(androidx.camera.core.impl.c_2 option) {
        v0_2 config = (v0_2) A();
        return config.I(option);
    }

    @Override
    public final Set K() {
        v0_2 config = (v0_2) A();
        return config.K();
    }

    @Override
    public final Set U(androidx.camera.core.impl.c_2 option) {
        v0_2 config = (v0_2) A();
        return config.U(option);
    }

    @Override
    public final boolean l(androidx.camera.core.impl.c_2 option) {
        v0_2 config = (v0_2) A();
        return config.l(option);
    }

    @Override
    public final Object e0(androidx.camera.core.impl.c_2 option, Object valueToReplace) {
        v0_2 config = (v0_2) A();
        return config.e0(option, valueToReplace);
    }

    @Override
    public final Object G(u_2 optionalZoomState) {
        androidx.camera.core.impl.j0_2 cameraUseCaseAdapter = (androidx.camera.core.impl.j0_2) this.value;
        // The adapter held in value is changed in place, and the same object is returned rather
        // than a copy.
        cameraUseCaseAdapter.a = optionalZoomState;
        return cameraUseCaseAdapter;
    }

    @Override
    public final void F(Throwable httpErrors) {
        b2_2 request = (b2_2) this.value;
        // q() runs before the callbacks are told. The request leaves the set only after that,
        // under the lock on httpLoaderCallbacks.b.
        request.q();
        e1_2 httpLoaderCallbacks = request.b;
        httpLoaderCallbacks.b(request);
        synchronized (httpLoaderCallbacks.b) {
            ((Set) httpLoaderCallbacks.e).remove(request);
        }
    }

    // Picks the entry whose weight and italic flag are closest to the requested style.
    public static Object pickBest(Object[] typefaces, int style, e1.m_2 getters) {
        // Bit 1 of style asks for weight 700 instead of 400, and bit 2 asks for italic.
        int targetWeight = ((style & 1) == 0) ? 400 : 700;
        boolean targetItalic = (style & 2) != 0;
        Object best = null;
        int minDistance = Integer.MAX_VALUE;
        for (Object typeface : typefaces) {
            // Weight distance is doubled, so a 1-unit weight gap outweighs an italic mismatch,
            // which adds only 1. Example: target 700 italic, entry 600 upright gives 100*2+1 =
            // 201.
            int dist = Math.abs(getters.h(typeface) - targetWeight) * 2;
            dist += getters.j(typeface) == targetItalic ? 0 : 1;
            // The comparison is strict, so on equal distance the earliest entry wins. An empty
            // array returns null.
            if (best == null || minDistance > dist) {
                best = typeface;
                minDistance = dist;
            }
        }
        return best;
    }

    public Typeface createFromFontFamily(Context context, e_2 familyEntry, Resources resources, int size) {
        f_2 entry = (f_2) pickBest(familyEntry.a, size, new h.a_2(this, 9));
        // A family with no entries gives null rather than a default typeface.
        if (entry == null) return null;

        int resourceId = entry.f;
        String mPath = entry.a;
        Typeface typeface;
        typeface = e1.g_2.a.j0(context, resources, resourceId, mPath, size);
        if (typeface != null) {
            // The cache key is built with 0 in the fourth position, and only successful loads are
            // cached.
            String key = e1.g_2.b(resources, resourceId, mPath, 0, size);
            e1.g_2.b.put(key, typeface);
        }
        long mCurrentFontKey = 0;
        if (typeface != null) {
            try {
                // The native handle is read through reflection. If the field is missing or
                // inaccessible the error is logged, and the key stays 0, so the family is not
                // recorded.
                Field declaredField = Typeface.class.getDeclaredField("native_instance");
                declaredField.setAccessible(true);
                mCurrentFontKey = ((Number) declaredField.get(typeface)).longValue();
            } catch (IllegalAccessException | NoSuchFieldException e) {
                Log.e("TypefaceCompatBaseImpl", "Could not retrieve font from family.", e);
            }
        }

        // The key 0 is the "no handle" marker and is never stored in the map.
        if (mCurrentFontKey != 0) {
            ((ConcurrentHashMap<Long, e_2>) value).put(mCurrentFontKey, familyEntry);
        }

        return typeface;
    }

    public Typeface createFromFontInfo(Context context, k1.f_2[] fonts, int size) {
        InputStream stream = null;
        // An empty font list returns null before any stream is opened.
        if (fonts.length < 1) {
            return null;
        }
        k1.f_2 bestInfo = findBestFontEntry(size, fonts);

        try {
            stream = context.getContentResolver().openInputStream(bestInfo.a);
            // IOException from opening or reading gives null. The finally block runs on every
            // path, including when the stream was never opened.
            return createFromInputStream(context, stream);
        } catch (IOException e) {
            return null;
        } finally {
            p6.f_2.i(stream);
        }
    }

    public Typeface createFromInputStream(Context context, InputStream inputStream) {
        File fontFile = p6.f_2.A(context);
        if (fontFile == null) {
            return null;
        }
        try {
            // The font is copied into a temporary file first. Any RuntimeException while loading
            // gives null.
            return p6.f_2.l(fontFile, inputStream) ? Typeface.createFromFile(fontFile.getPath()) : null;
        } catch (RuntimeException e) {
            return null;
        } finally {
            // The temporary file is deleted on every path, after the typeface has been created
            // from it.
            fontFile.delete();
        }
    }

    public k1.f_2 findBestFontEntry(int fontWeight, k1.f_2[] resources) {
        return (k1.f_2) pickBest(resources, fontWeight, new w_2(this, 10));
    }

    public Typeface createFromResourcesFile(Context context, Resources resources, int id, String fileName, int fontWeight) {
        File tmpFile = p6.f_2.A(context);
        if (tmpFile == null) {
            return null;
        }
        try {
            // Same pattern as createFromInputStream: copy to a temp file, load, and always delete
            // the file.
            return p6.f_2.k(tmpFile, resources, id) ? Typeface.createFromFile(tmpFile.getPath()) : null;
        } catch (RuntimeException e) {
            return null;
        } finally {
            tmpFile.delete();
        }
    }

    @Override
    public final ProxyControllerBoundaryInterface getProxyController() {
        WebViewProviderFactoryBoundaryInterface proxyControllerBoundary = (WebViewProviderFactoryBoundaryInterface) this.value;
        return (ProxyControllerBoundaryInterface) ti.b_2.h(ProxyControllerBoundaryInterface.class, proxyControllerBoundary.getProxyController());
    }

    @Override
    public final ServiceWorkerControllerBoundaryInterface getServiceWorkerController() {
        return (ServiceWorkerControllerBoundaryInterface) ti.b_2.h(ServiceWorkerControllerBoundaryInterface.class, ((WebViewProviderFactoryBoundaryInterface) this.value).getServiceWorkerController());
    }

    @Override
    public final StaticsBoundaryInterface getStatics() {
        return (StaticsBoundaryInterface) ti.b_2.h(StaticsBoundaryInterface.class, ((WebViewProviderFactoryBoundaryInterface) this.value).getStatics());
    }

    @Override
    public final String[] getSupportedFeatures() {
        // Only this one feature is advertised here. o() instead returns whatever the wrapped
        // factory reports.
        return new String[]{"SERVICE_WORKER_SHOULD_INTERCEPT_REQUEST"};
    }

    @Override
    public final TracingControllerBoundaryInterface getTracingController() {
        return (TracingControllerBoundaryInterface) ti.b_2.h(TracingControllerBoundaryInterface.class, ((WebViewProviderFactoryBoundaryInterface) this.value).getTracingController());
    }

    @Override
    public final WebkitToCompatConverterBoundaryInterface getWebkitToCompatConverter() {
        return (WebkitToCompatConverterBoundaryInterface) ti.b_2.h(WebkitToCompatConverterBoundaryInterface.class, ((WebViewProviderFactoryBoundaryInterface) this.value).getWebkitToCompatConverter());
    }

    @Override
    public final WebViewProviderBoundaryInterface createWebView(WebView web) {
        return (WebViewProviderBoundaryInterface) ti.b_2.h(WebViewProviderBoundaryInterface.class, ((WebViewProviderFactoryBoundaryInterface) this.value).createWebView(web));
    }

    @Override
    public final String[] o() {
        return ((WebViewProviderFactoryBoundaryInterface) value).getSupportedFeatures();
    }

    @Override
    public final WebResourceResponse shouldInterceptRequest(WebResourceRequest request) {
        return ((u5.g_2) value).shouldInterceptRequest(request);
    }

    public final synchronized boolean hasKeyId(int keyId) {
        // This is a linear scan over the keyset's key list; an empty keyset returns false.
        for (Object entry : Collections
                .unmodifiableList(((j2_2) ((g2_2) value).b).D())) {
            i2_2 key = (i2_2) entry;
            if (key.E() == keyId) {
                return true;
            }
        }
        return false;
    }

    public final synchronized void setPrimaryKey(int primaryKeyId) throws GeneralSecurityException {
        // Only an ENABLED key can become primary. A matching key in any other state throws, and an
        // id that matches no key throws "key not found".
        for (int i = 0; i < ((j2_2) ((g2_2) value).b).C(); i++) {
            i2_2 key = ((j2_2) ((g2_2) value).b).B(i);
            if (key.E() == primaryKeyId) {
                if (!key.H().equals(z1.ENABLED)) {
                    throw new GeneralSecurityException("cannot set key as primary because it's not enabled: " + primaryKeyId);
                }
                a0_2 keysetBuilder = (g2_2) value;
                // f() is called before each write to the builder's message b. Every mutation below
                // keeps that pairing.
                keysetBuilder.f();
                j2_2.z((j2_2) keysetBuilder.b, primaryKeyId);
                return;
            }
        }
        throw new GeneralSecurityException("key not found: " + primaryKeyId);
    }

    public final synchronized void addKey(c2_2 keyTemplate) throws GeneralSecurityException {
        i2_2 key = newKeyFromTemplate(keyTemplate);
        a0_2 keysetBuilder = (g2_2) value;
        keysetBuilder.f();
        j2_2.A((j2_2) keysetBuilder.b, key);
    }

    public final synchronized i2_2 newKeyFromTemplate(c2_2 keyTemplate) throws GeneralSecurityException {
        y1_2 keyData = s_2.d(keyTemplate);
        return newKeyData(keyData, keyTemplate.D());
    }

    public final synchronized i2_2 newKeyData(y1_2 keyData, z2_2 outputPrefixType) throws GeneralSecurityException {
        // The id is drawn before the prefix check, so a rejected template still consumes a draw.
        // The resulting key is never added.
        int keyId = generateKeyId();
        // UNKNOWN_PREFIX is rejected; every other prefix type is accepted as is.
        if (outputPrefixType == z2_2.UNKNOWN_PREFIX) {
            throw new GeneralSecurityException("unknown output prefix type");
        }
        a0_2 newKeyBuilder = i2_2.J();
        newKeyBuilder.f();
        i2_2.z((i2_2) newKeyBuilder.b, keyData);
        newKeyBuilder.f();
        i2_2.C((i2_2) newKeyBuilder.b, keyId);
        z1 keyStatus = z1.ENABLED;
        newKeyBuilder.f();
        // New keys always start ENABLED, so they can be made primary right away.
        i2_2.B((i2_2) newKeyBuilder.b, keyStatus);
        newKeyBuilder.f();
        i2_2.A((i2_2) newKeyBuilder.b, outputPrefixType);
        return (i2_2) newKeyBuilder.c();
    }

    public final synchronized int generateKeyId() {
        int keyId;
        // Random ids are redrawn until one is unused in the current keyset. These methods share
        // the instance lock, so no other add can take the id between check and use.
        do {
            keyId = x_2.a();
        } while (hasKeyId(keyId));
        return keyId;
    }

    public final synchronized l_2 getPrimitives() throws GeneralSecurityException {
        g2_2 keysetManager = (g2_2) value;
        // The primitives are built from a snapshot of the keyset at this call. Keys added later
        // are not included.
        return l_2.a((j2_2) keysetManager.c());
    }

    public final Set getUnmodifiableSet() {
        Set<Object> set2 = (Set) value;
        synchronized (set2) {
            // This is a read-only view, not a copy: later changes to the set show through it. The
            // lock covers only creating the view, not later reads.
            Set<Object> unmodLiveViewLastResize = Collections.unmodifiableSet((Set) value);
            return unmodLiveViewLastResize;
        }
    }

    public final void removeListener(z2.a_2 listener) {
        // CopyOnWriteArrayList iterates a snapshot, so removing inside the loop is allowed. Every
        // holder whose listener is identical is removed, not just the first.
        for (s3.b_2 holder : (CopyOnWriteArrayList<s3.b_2>) value) {
            if (holder.b == listener) {
                // The holder is flagged before it leaves the list, so code still holding it can
                // see it was removed.
                holder.c = true;
                ((CopyOnWriteArrayList) value).remove(holder);
            }
        }
    }

    public final p2.a_2 setContentType2(int value) {
        ((AudioAttributes.Builder) this.value).setContentType(value);
        return this;
    }

    public final p2.a_2 setFlags2(int value) {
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
        e0_2 tokenConsumer = (e0_2) value;
        String recaptchaToken;
        // A failed task does not fail the call. It goes on with the fixed token "NO_RECAPTCHA"
        // after passing the exception to xb.h_2.E.
        if (!task.isSuccessful()) {
            Exception exception = task.getException();
            xb.h_2.E(exception);
            Log.e("RecaptchaCallWrapper", "Failed to get Recaptcha token, error - " + exception.getMessage() + "\n\n Failing open with a fake token.");
            recaptchaToken = "NO_RECAPTCHA";
        } else {
            recaptchaToken = (String) task.getResult();
        }
        return tokenConsumer.t0(recaptchaToken);
    }

    @Override
    public final void onSuccess(Object context) {
    }

    @Override
    public p2.a_2 z(int i10) {
        return setUsageCompat(i10);
    }

    public final void configureFaceDetector(zzst detectorOptions, zznh eventType, zzng eventDetails) {
        zzmj optionsBuilder = new zzmj();
        // Each option maps the value 2 to its "all" or ACCURATE setting. Any other value selects
        // "none" or FAST.
        optionsBuilder.zza(detectorOptions.zzb() == 2 ? zzmk.ALL_CLASSIFICATIONS : zzmk.NO_CLASSIFICATIONS);
        optionsBuilder.zzd(detectorOptions.zzd() == 2 ? zzmm.ALL_LANDMARKS : zzmm.NO_LANDMARKS);
        optionsBuilder.zzb(detectorOptions.zzc() == 2 ? zzml.ALL_CONTOURS : zzml.NO_CONTOURS);
        optionsBuilder.zzf(detectorOptions.zze() == 2 ? zzmn.ACCURATE : zzmn.FAST);
        optionsBuilder.zze(detectorOptions.zza());
        optionsBuilder.zzc(detectorOptions.zzf());
        zzmp options = optionsBuilder.zzk();
        // The flag is 1 only for the create event and 0 for every other event type.
        int isCreateEvent = eventType != zznh.OPTIONAL_MODULE_FACE_DETECTION_CREATE ? 0 : 1;
        q9.b_2 logEvent = new q9.b_2(zznf.TYPE_THICK, options, eventDetails, isCreateEvent);
        ((zzse) value).zzc(logEvent, eventType);
    }

    public final String serializeToString(Object writer) {
        StringWriter stringWriter = new StringWriter();
        try {
            serializeTo(writer, stringWriter);
        } catch (IOException e) {
        }
        return stringWriter.toString();
    }

    public final void serializeTo(Object output, Writer writer) throws IOException {
        dc.d_2 settings = (dc.d_2) value;
        dc.e_2 serializer = new dc.e_2(writer, settings.a, settings.b, settings.c, settings.d);
        serializer.a(output);
        // The writer is flushed only after c() completes. An exception from a() or c() skips the
        // flush.
        serializer.c();
        serializer.b.flush();
    }

}
