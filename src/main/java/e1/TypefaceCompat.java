/*
 * Gives one shared instance that forwards font-file loading to a TypedDelegate built with kind 8.
 * It also keeps a shared LRU cache of up to 16 typefaces keyed by string.
 */
package e1;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.util.LruCache;

/** Typeface-compat facade: the loader in INSTANCE, the loaded typefaces in typefaceCache. */
public final class TypefaceCompat {
    public static final TypefaceCompat INSTANCE = new TypefaceCompat();
    public static final LruCache<String, Typeface> typefaceCache = new LruCache<>(16);
    final ad.TypedDelegate impl = new ad.TypedDelegate(8);

    public Typeface createFromResourcesFontFile(Context context, Resources resources, int id, String path, int style) {
        return impl.createFromResourcesFile(context, resources, id, path, style);
    }

    /**
     * The key joins the package name, path, cookie, id and style with hyphens: package p, path
     * f.ttf, cookie 0, id 5 and style 1 give p-f.ttf-0-5-1. The left side is already a String, so
     * each '-' is appended as a character rather than added as a number.
     */
    public static String createResourceUid(Resources resources, int id, String path, int cookie, int style) {
        return resources.getResourcePackageName(id) + '-' + path + '-' + cookie + '-' + id + '-' + style;
    }
}
