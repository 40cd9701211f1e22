package d1;

/** Font-family resource: its font files. */
public final class FontFamilyEntry {
    public final FontFileEntry[] a;

    public FontFamilyEntry(FontFileEntry[] entries) {
        a = entries;
    }
}
