package n1;

/** Insets builder below API 29. */
public class InsetsBuilderApi20 extends InsetsBuilder {
    android.view.WindowInsets insets;

    public InsetsBuilderApi20(WindowInsetsCompat insets) {
        this.insets = insets.f();
    }

    @Override
    public void d(e1.Insets i) {
        insets = insets.replaceSystemWindowInsets(i.a, i.b, i.c, i.d);
    }

    @Override
    public WindowInsetsCompat b() {
        return new WindowInsetsCompat(insets);
    }
}
