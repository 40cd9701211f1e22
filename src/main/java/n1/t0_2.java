package n1;

/** View-compat statics. */
public final class t0_2 {
    public static java.util.WeakHashMap a;
}
