// Stands in for the fragment manager's record of a launched permission request.
package androidx.fragment.app;

public class p0_2 {
    public final String a;
    public final int b;

    public p0_2(String who, int requestCode) {
        a = who;
        b = requestCode;
    }
}
