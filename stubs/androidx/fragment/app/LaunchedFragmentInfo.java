// Stands in for the fragment manager's record of a launched permission request.
package androidx.fragment.app;

public class LaunchedFragmentInfo {
    public final String a;
    public final int b;

    public LaunchedFragmentInfo(String who, int requestCode) {
        a = who;
        b = requestCode;
    }
}
