package n1;

/** View-compat statics. */
public final class ViewCompat {
    public static java.util.WeakHashMap a;
}
