// Stands in for the fragment manager's menu provider.
package androidx.fragment.app;

public class FragmentMenuProvider implements n1.MenuProvider {
    public final FragmentManager a;

    public FragmentMenuProvider(FragmentManager manager) {
        a = manager;
    }
}
