// Stands in for Fragment: the hooks the fragment manager calls.
package androidx.fragment.app;

public class Fragment {
    public void F(int requestCode, String[] permissions, int[] grantResults) {
    }

    public void onPrepareOptionsMenu() {
    }
}
