package n1;

import android.graphics.Insets;
import android.view.WindowInsets;

/** Insets builder from API 29. */
public class g1_2 extends i1_2 {
    final WindowInsets.Builder builder;

    public g1_2(p1_2 insets) {
        builder = new WindowInsets.Builder(insets.f());
    }

    @Override
    public void d(e1.c_2 i) {
        builder.setSystemWindowInsets(Insets.of(i.a, i.b, i.c, i.d));
    }

    @Override
    public p1_2 b() {
        return new p1_2(builder.build());
    }
}
