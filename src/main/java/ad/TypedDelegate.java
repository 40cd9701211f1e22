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
import java.util.WeakHashMap;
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
import n1.ViewCompat;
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

public class TypedDelegate implements OnApplyWindowInsetsListener, MenuItemHoverListener, MenuCallback, h0.SourceCallback, ReadableConfig, ContentInfoCompat, g.ActivityResultCallback,
        p2.AudioAttributesImplBuilder, BufferEnqueuer, ServiceWorkerClientBoundaryInterface, WebViewProviderFactory, r7.DocumentSource, ResultConverter, EngineFactory, Continuation {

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
            // Kind 6 stores whatever a0.DeviceQuirks.a returns for a0.Quirk, cast without a null check.
            value = (a0.Quirk) a0.DeviceQuirks.a(a0.Quirk.class);
        } else if (kind == 7) {
            value = new androidx.camera.core.impl.Identifier(new Object());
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

    public TypedDelegate(fb.CipherEngine initialValue) {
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
    public final WindowInsetsCompat D(View view, WindowInsetsCompat value) {
        AppCompatDelegate contentViewTracker = (AppCompatDelegate) this.value;
        int systemWindowTop = value.d();
        // The top inset is rebuilt only when K reports a different top. Left, right and bottom are
        // copied unchanged into the new insets.
        int adjustedTop = contentViewTracker.K(null, value);
        WindowInsetsCompat insets = value;
        if (systemWindowTop != adjustedTop) {
            int left = insets.b();
            int right = insets.c();
            int bottom = insets.a();
            int sdkInt = Build.VERSION.SDK_INT;
            InsetsBuilder builder;
            // The builder class follows the API level: 30 and up, 29, then everything older.
            if (sdkInt >= 30) {
                builder = new InsetsBuilderApi30(insets);
            } else if (sdkInt >= 29) {
                builder = new InsetsBuilderApi29(insets);
            } else {
                builder = new InsetsBuilderApi20(insets);
            }
            builder.d(e1.Insets.a(left, adjustedTop, right, bottom));
            insets = builder.b();
        }
        WeakHashMap viewPropertyAnimators = ViewCompat.a;
        WindowInsets platformInsets = insets.f();
        if (platformInsets != null) {
            WindowInsets dispatched = ViewCompatApi20.b(view, platformInsets);
            // The view's own dispatch result replaces the insets only when it differs from what
            // was passed in. Otherwise the adjusted value is returned as is.
            if (!dispatched.equals(platformInsets)) {
                insets = WindowInsetsCompat.g(dispatched, view);
            }
        }
        return insets;
    }

    @Override
    public final void b0(MenuBuilder root) {
        Toolbar toolbar = (Toolbar) value;
        androidx.appcompat.widget.ActionMenuPresenter menuPresenter = toolbar.a.w0;
        // Listeners are told the menu closed only when there is no presenter or its e() is false.
        // The R0 callback below runs in both cases.
        if (!(menuPresenter != null && menuPresenter.e())) {
            for (MenuProvider listener : (CopyOnWriteArrayList<MenuProvider>) toolbar.J0.b) {
                ((FragmentMenuProvider) listener).a.t();
            }
        }
        MenuCallback callback = toolbar.R0;
        if (callback != null) {
            callback.b0(root);
        }
    }

    @Override
    public final boolean P(MenuBuilder root, MenuItem item) {
        Toolbar toolbar = (Toolbar) value;
        // With no R0 callback, the item is reported as unhandled.
        return toolbar.R0 != null && toolbar.R0.P(root, item);
    }

    @Override
    public final Object L(String content) throws NoSuchAlgorithmException, NoSuchPaddingException {
        return ((fb.CipherEngine) value).a(content, null);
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
    public final void h(MenuBuilder root, MenuItem bitmapSatirIndex) {
        o.CascadingMenuPopup informationType = (o.CascadingMenuPopup) this.value;
        // Only callbacks posted with root as their token are dropped. That matches the token p()
        // uses when it posts, so a pending delayed action for that menu is cancelled.
        informationType.X.removeCallbacksAndMessages(root);
    }

    @Override
    public final void p(MenuBuilder child, o.MenuItemImpl unhandledMagicey) {
        o.CascadingMenuPopup magicKeyHandler = (o.CascadingMenuPopup) this.value;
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
            } else if (child == ((CascadingMenuInfo) magicKeyHandler.Z.get(i10)).b) {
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
        CascadingMenuInfo next = nextIndex < magicKeyHandler.Z.size() ? (CascadingMenuInfo) magicKeyHandler.Z.get(nextIndex) : null;
        o.DelayedHoverAction mHandler = new o.DelayedHoverAction(this, next, unhandledMagicey, child, 0);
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
    public final Object s(androidx.camera.core.impl.ConfigOption option, OptionPriority priority) {
        OptionsBundle config = (OptionsBundle) A();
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
        androidx.fragment.app.FragmentManager fragmentManager = (androidx.fragment.app.FragmentManager) this.value;
        // Requests are consumed oldest first. Each result takes one request off the queue, even
        // when the fragment turns out to be gone.
        LaunchedFragmentInfo request = (LaunchedFragmentInfo) fragmentManager.E.pollFirst();
        StringBuilder message;
        if (request == null) {
            message = new StringBuilder("No permissions were requested for ");
            message.append(this);
        } else {
            FragmentStore fragmentStore = fragmentManager.c;
            String fragmentWho = request.a;
            androidx.fragment.app.Fragment fragment = fragmentStore.o(fragmentWho);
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
    public final void c(int index, x2.CryptoInfo info, long presentationTimeUs, int flags) {
        MediaCodec mediaCodec = (MediaCodec) this.value;
        // The offset is always 0; index, flags and timestamp pass through as given.
        mediaCodec.queueSecureInputBuffer(index, 0, info.i, presentationTimeUs, flags);
    }

    @Override
    public AudioAttributesImpl a() {
        return new AudioAttributesImplApi21(((AudioAttributes.Builder) value).build());
    }

    @Override
    public final void a0(ResultSource source) {
        unnamed.SourceSubscriptions.a(this, source);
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
    public final Config A() {
        // Every config method below casts this to OptionsBundle, so A() must keep returning a OptionsBundle.
        Config config = OptionsBundle.c;
        return config;
    }

    @Override
    public final OptionPriority d0(androidx.camera.core.impl.ConfigOption option) {
        OptionsBundle config = (OptionsBundle) A();
        return config.d0(option);
    }

    @Override
    public final Object I(androidx.camera.core.impl.ConfigOption option) {
        OptionsBundle config = (OptionsBundle) A();
        return config.I(option);
    }

    @Override
    public final Set K() {
        OptionsBundle config = (OptionsBundle) A();
        return config.K();
    }

    @Override
    public final Set U(androidx.camera.core.impl.ConfigOption option) {
        OptionsBundle config = (OptionsBundle) A();
        return config.U(option);
    }

    @Override
    public final boolean l(androidx.camera.core.impl.ConfigOption option) {
        OptionsBundle config = (OptionsBundle) A();
        return config.l(option);
    }

    @Override
    public final Object e0(androidx.camera.core.impl.ConfigOption option, Object valueToReplace) {
        OptionsBundle config = (OptionsBundle) A();
        return config.e0(option, valueToReplace);
    }

    @Override
    public final Object G(Result optionalZoomState) {
        androidx.camera.core.impl.ZoomStateResponse cameraUseCaseAdapter = (androidx.camera.core.impl.ZoomStateResponse) this.value;
        // The adapter held in value is changed in place, and the same object is returned rather
        // than a copy.
        cameraUseCaseAdapter.a = optionalZoomState;
        return cameraUseCaseAdapter;
    }

    @Override
    public final void F(Throwable httpErrors) {
        QueuedRequest request = (QueuedRequest) this.value;
        // q() runs before the callbacks are told. The request leaves the set only after that,
        // under the lock on httpLoaderCallbacks.b.
        request.q();
        RequestQueue httpLoaderCallbacks = request.b;
        httpLoaderCallbacks.b(request);
        synchronized (httpLoaderCallbacks.b) {
            ((Set) httpLoaderCallbacks.e).remove(request);
        }
    }

    // Picks the entry whose weight and italic flag are closest to the requested style.
    public static Object pickBest(Object[] typefaces, int style, e1.FontStyleGetters getters) {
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

    public Typeface createFromFontFamily(Context context, FontFamilyEntry familyEntry, Resources resources, int size) {
        FontFileEntry entry = (FontFileEntry) pickBest(familyEntry.a, size, new h.FontFileStyleGetters(this, 9));
        // A family with no entries gives null rather than a default typeface.
        if (entry == null) return null;

        int resourceId = entry.f;
        String mPath = entry.a;
        Typeface typeface;
        typeface = e1.TypefaceCompat.a.j0(context, resources, resourceId, mPath, size);
        if (typeface != null) {
            // The cache key is built with 0 in the fourth position, and only successful loads are
            // cached.
            String key = e1.TypefaceCompat.b(resources, resourceId, mPath, 0, size);
            e1.TypefaceCompat.b.put(key, typeface);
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
            ((ConcurrentHashMap<Long, FontFamilyEntry>) value).put(mCurrentFontKey, familyEntry);
        }

        return typeface;
    }

    public Typeface createFromFontInfo(Context context, k1.FontInfo[] fonts, int size) {
        InputStream stream = null;
        // An empty font list returns null before any stream is opened.
        if (fonts.length < 1) {
            return null;
        }
        k1.FontInfo bestInfo = findBestFontEntry(size, fonts);

        try {
            stream = context.getContentResolver().openInputStream(bestInfo.a);
            // IOException from opening or reading gives null. The finally block runs on every
            // path, including when the stream was never opened.
            return createFromInputStream(context, stream);
        } catch (IOException e) {
            return null;
        } finally {
            p6.TypefaceCompatUtil.i(stream);
        }
    }

    public Typeface createFromInputStream(Context context, InputStream inputStream) {
        File fontFile = p6.TypefaceCompatUtil.A(context);
        if (fontFile == null) {
            return null;
        }
        try {
            // The font is copied into a temporary file first. Any RuntimeException while loading
            // gives null.
            return p6.TypefaceCompatUtil.l(fontFile, inputStream) ? Typeface.createFromFile(fontFile.getPath()) : null;
        } catch (RuntimeException e) {
            return null;
        } finally {
            // The temporary file is deleted on every path, after the typeface has been created
            // from it.
            fontFile.delete();
        }
    }

    public k1.FontInfo findBestFontEntry(int fontWeight, k1.FontInfo[] resources) {
        return (k1.FontInfo) pickBest(resources, fontWeight, new FontInfoStyleGetters(this, 10));
    }

    public Typeface createFromResourcesFile(Context context, Resources resources, int id, String fileName, int fontWeight) {
        File tmpFile = p6.TypefaceCompatUtil.A(context);
        if (tmpFile == null) {
            return null;
        }
        try {
            // Same pattern as createFromInputStream: copy to a temp file, load, and always delete
            // the file.
            return p6.TypefaceCompatUtil.k(tmpFile, resources, id) ? Typeface.createFromFile(tmpFile.getPath()) : null;
        } catch (RuntimeException e) {
            return null;
        } finally {
            tmpFile.delete();
        }
    }

    @Override
    public final ProxyControllerBoundaryInterface getProxyController() {
        WebViewProviderFactoryBoundaryInterface proxyControllerBoundary = (WebViewProviderFactoryBoundaryInterface) this.value;
        return (ProxyControllerBoundaryInterface) ti.BoundaryInterfaces.h(ProxyControllerBoundaryInterface.class, proxyControllerBoundary.getProxyController());
    }

    @Override
    public final ServiceWorkerControllerBoundaryInterface getServiceWorkerController() {
        return (ServiceWorkerControllerBoundaryInterface) ti.BoundaryInterfaces.h(ServiceWorkerControllerBoundaryInterface.class, ((WebViewProviderFactoryBoundaryInterface) this.value).getServiceWorkerController());
    }

    @Override
    public final StaticsBoundaryInterface getStatics() {
        return (StaticsBoundaryInterface) ti.BoundaryInterfaces.h(StaticsBoundaryInterface.class, ((WebViewProviderFactoryBoundaryInterface) this.value).getStatics());
    }

    @Override
    public final String[] getSupportedFeatures() {
        // Only this one feature is advertised here. o() instead returns whatever the wrapped
        // factory reports.
        return new String[]{"SERVICE_WORKER_SHOULD_INTERCEPT_REQUEST"};
    }

    @Override
    public final TracingControllerBoundaryInterface getTracingController() {
        return (TracingControllerBoundaryInterface) ti.BoundaryInterfaces.h(TracingControllerBoundaryInterface.class, ((WebViewProviderFactoryBoundaryInterface) this.value).getTracingController());
    }

    @Override
    public final WebkitToCompatConverterBoundaryInterface getWebkitToCompatConverter() {
        return (WebkitToCompatConverterBoundaryInterface) ti.BoundaryInterfaces.h(WebkitToCompatConverterBoundaryInterface.class, ((WebViewProviderFactoryBoundaryInterface) this.value).getWebkitToCompatConverter());
    }

    @Override
    public final WebViewProviderBoundaryInterface createWebView(WebView web) {
        return (WebViewProviderBoundaryInterface) ti.BoundaryInterfaces.h(WebViewProviderBoundaryInterface.class, ((WebViewProviderFactoryBoundaryInterface) this.value).createWebView(web));
    }

    @Override
    public final String[] o() {
        return ((WebViewProviderFactoryBoundaryInterface) value).getSupportedFeatures();
    }

    @Override
    public final WebResourceResponse shouldInterceptRequest(WebResourceRequest request) {
        return ((u5.ServiceWorkerClientCompat) value).shouldInterceptRequest(request);
    }

    public final synchronized boolean hasKeyId(int keyId) {
        // This is a linear scan over the keyset's key list; an empty keyset returns false.
        for (Object entry : Collections
                .unmodifiableList(((Keyset) ((KeysetBuilder) value).b).D())) {
            KeysetKey key = (KeysetKey) entry;
            if (key.E() == keyId) {
                return true;
            }
        }
        return false;
    }

    public final synchronized void setPrimaryKey(int primaryKeyId) throws GeneralSecurityException {
        // Only an ENABLED key can become primary. A matching key in any other state throws, and an
        // id that matches no key throws "key not found".
        for (int i = 0; i < ((Keyset) ((KeysetBuilder) value).b).C(); i++) {
            KeysetKey key = ((Keyset) ((KeysetBuilder) value).b).B(i);
            if (key.E() == primaryKeyId) {
                if (!key.H().equals(KeyStatusType.ENABLED)) {
                    throw new GeneralSecurityException("cannot set key as primary because it's not enabled: " + primaryKeyId);
                }
                GeneratedMessageLiteBuilder keysetBuilder = (KeysetBuilder) value;
                // f() is called before each write to the builder's message b. Every mutation below
                // keeps that pairing.
                keysetBuilder.f();
                Keyset.z((Keyset) keysetBuilder.b, primaryKeyId);
                return;
            }
        }
        throw new GeneralSecurityException("key not found: " + primaryKeyId);
    }

    public final synchronized void addKey(KeyTemplate keyTemplate) throws GeneralSecurityException {
        KeysetKey key = newKeyFromTemplate(keyTemplate);
        GeneratedMessageLiteBuilder keysetBuilder = (KeysetBuilder) value;
        keysetBuilder.f();
        Keyset.A((Keyset) keysetBuilder.b, key);
    }

    public final synchronized KeysetKey newKeyFromTemplate(KeyTemplate keyTemplate) throws GeneralSecurityException {
        KeyData keyData = Registry.d(keyTemplate);
        return newKeyData(keyData, keyTemplate.D());
    }

    public final synchronized KeysetKey newKeyData(KeyData keyData, OutputPrefixType outputPrefixType) throws GeneralSecurityException {
        // The id is drawn before the prefix check, so a rejected template still consumes a draw.
        // The resulting key is never added.
        int keyId = generateKeyId();
        // UNKNOWN_PREFIX is rejected; every other prefix type is accepted as is.
        if (outputPrefixType == OutputPrefixType.UNKNOWN_PREFIX) {
            throw new GeneralSecurityException("unknown output prefix type");
        }
        GeneratedMessageLiteBuilder newKeyBuilder = KeysetKey.J();
        newKeyBuilder.f();
        KeysetKey.z((KeysetKey) newKeyBuilder.b, keyData);
        newKeyBuilder.f();
        KeysetKey.C((KeysetKey) newKeyBuilder.b, keyId);
        KeyStatusType keyStatus = KeyStatusType.ENABLED;
        newKeyBuilder.f();
        // New keys always start ENABLED, so they can be made primary right away.
        KeysetKey.B((KeysetKey) newKeyBuilder.b, keyStatus);
        newKeyBuilder.f();
        KeysetKey.A((KeysetKey) newKeyBuilder.b, outputPrefixType);
        return (KeysetKey) newKeyBuilder.c();
    }

    public final synchronized int generateKeyId() {
        int keyId;
        // Random ids are redrawn until one is unused in the current keyset. These methods share
        // the instance lock, so no other add can take the id between check and use.
        do {
            keyId = KeyIds.a();
        } while (hasKeyId(keyId));
        return keyId;
    }

    public final synchronized KeysetHandle getPrimitives() throws GeneralSecurityException {
        KeysetBuilder keysetManager = (KeysetBuilder) value;
        // The primitives are built from a snapshot of the keyset at this call. Keys added later
        // are not included.
        return KeysetHandle.a((Keyset) keysetManager.c());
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

    public final void removeListener(z2.MediaEventListener listener) {
        // CopyOnWriteArrayList iterates a snapshot, so removing inside the loop is allowed. Every
        // holder whose listener is identical is removed, not just the first.
        for (s3.ListenerHolder holder : (CopyOnWriteArrayList<s3.ListenerHolder>) value) {
            if (holder.b == listener) {
                // The holder is flagged before it leaves the list, so code still holding it can
                // see it was removed.
                holder.c = true;
                ((CopyOnWriteArrayList) value).remove(holder);
            }
        }
    }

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
        // after passing the exception to xb.NullChecks.E.
        if (!task.isSuccessful()) {
            Exception exception = task.getException();
            xb.NullChecks.E(exception);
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
    public p2.AudioAttributesImplBuilder z(int i10) {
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
        q9.FaceDetectorLogEvent logEvent = new q9.FaceDetectorLogEvent(zznf.TYPE_THICK, options, eventDetails, isCreateEvent);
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
        dc.JsonEncoderSettings settings = (dc.JsonEncoderSettings) value;
        dc.JsonValueWriter serializer = new dc.JsonValueWriter(writer, settings.a, settings.b, settings.c, settings.d);
        serializer.a(output);
        // The writer is flushed only after c() completes. An exception from a() or c() skips the
        // flush.
        serializer.c();
        serializer.b.flush();
    }

}
