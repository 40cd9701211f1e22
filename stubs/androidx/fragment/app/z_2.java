// Stands in for Fragment: the hooks the fragment manager calls.
package androidx.fragment.app;

public class z_2 {
    public void F(int requestCode, String[] permissions, int[] grantResults) {
    }

    public void onPrepareOptionsMenu() {
    }
}
