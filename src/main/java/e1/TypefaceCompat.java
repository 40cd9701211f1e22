package e1;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.util.LruCache;

/** Typeface-compat facade: the loader in a, the loaded typefaces in b. */
public final class TypefaceCompat {
    public static final TypefaceCompat a = new TypefaceCompat();
    public static final LruCache<String, Typeface> b = new LruCache<>(16);
    final ad.TypedDelegate impl = new ad.TypedDelegate(8);

    public Typeface j0(Context context, Resources resources, int id, String path, int style) {
        return impl.createFromResourcesFile(context, resources, id, path, style);
    }

    public static String b(Resources resources, int id, String path, int cookie, int style) {
        return resources.getResourcePackageName(id) + '-' + path + '-' + cookie + '-' + id + '-' + style;
    }
}
