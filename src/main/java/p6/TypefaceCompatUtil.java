/*
 * Writes font data to temporary files in the app cache: getTempFile creates one, and the
 * copyToFile overloads fill it from a stream or a raw resource, with false meaning failure.
 */
package p6;

import android.content.Context;
import android.content.res.Resources;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/** Font temp-file utilities. */
public final class TypefaceCompatUtil {
    public static File getTempFile(Context context) {
        try {
            // With a null suffix, the default .tmp applies, and random characters go between the
            // prefix and suffix.
            return File.createTempFile(".font", null, context.getCacheDir());
        } catch (IOException e) {
            // Callers get null instead of an exception when the file cannot be created.
            return null;
        }
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }

    public static boolean copyToFile(File file, InputStream in) {
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Copies the whole stream; try-with-resources closes out, while in stays open for the
            // caller to close.
            in.transferTo(out);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    public static boolean copyToFile(File file, Resources resources, int id) {
        InputStream in = null;
        try {
            in = resources.openRawResource(id);
            return copyToFile(file, in);
        } finally {
            // Runs even when openRawResource throws, leaving in null, which closeQuietly skips.
            closeQuietly(in);
        }
    }
}
