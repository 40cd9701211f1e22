package n1;

/** Insets builder below API 29. */
public class f1_2 extends i1_2 {
    android.view.WindowInsets insets;

    public f1_2(p1_2 insets) {
        this.insets = insets.f();
    }

    @Override
    public void d(e1.c_2 i) {
        insets = insets.replaceSystemWindowInsets(i.a, i.b, i.c, i.d);
    }

    @Override
    public p1_2 b() {
        return new p1_2(insets);
    }
}
