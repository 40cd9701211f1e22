/*
 * Collects media helpers: the device SDK level read once, null-safe equality, and error codes
 * parsed from diagnostic strings.
 */
package mediautil;

import android.os.Build;

import java.util.Objects;

public final class MediaUtil {
    public static final int SDK_INT = Build.VERSION.SDK_INT;

    /** The number after the last "_" of the platform's diagnostic info, negated after "_neg"; 0 if none. */
    public static int getErrorCodeFromDiagnostics(String diagnosticInfo) {
        if (diagnosticInfo == null) {
            return 0;
        }
        // A limit of -1 keeps trailing empty parts. "foo_bar_neg_12" gives -12, "codec_42" gives
        // 42, and "neg_5" gives 5 because it has too few parts for a sign. "x_" fails parsing and
        // gives 0.
        String[] parts = diagnosticInfo.split("_", -1);
        int length = parts.length;
        if (length < 2) {
            return 0;
        }
        try {
            int errorCode = Integer.parseInt(parts[length - 1]);
            return length >= 3 && "neg".equals(parts[length - 2]) ? -errorCode : errorCode;
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static boolean areEqual(Object a, Object b) {
        return Objects.equals(a, b);
    }
}
