package n1;

import android.graphics.Insets;
import android.view.WindowInsets;

/** Insets builder from API 29. */
public class InsetsBuilderApi29 extends InsetsBuilder {
    final WindowInsets.Builder builder;

    public InsetsBuilderApi29(WindowInsetsCompat insets) {
        builder = new WindowInsets.Builder(insets.f());
    }

    @Override
    public void d(e1.Insets i) {
        builder.setSystemWindowInsets(Insets.of(i.a, i.b, i.c, i.d));
    }

    @Override
    public WindowInsetsCompat b() {
        return new WindowInsetsCompat(builder.build());
    }
}
