package n1;

/** Builds insets from a copy of given ones. */
public abstract class i1_2 {
    public abstract void d(e1.c_2 systemWindowInsets);

    public abstract p1_2 b();
}
