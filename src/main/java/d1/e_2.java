package d1;

/** Font-family resource: its font files. */
public final class e_2 {
    public final f_2[] a;

    public e_2(f_2[] entries) {
        a = entries;
    }
}
