/*
 * Holds, as given, the array of font-file entries that make up one font family.
 */
package d1;

/** Font-family resource: its font files. */
public final class FontFamilyEntry {
    public final FontFileEntry[] entries;

    public FontFamilyEntry(FontFileEntry[] entries) {
        this.entries = entries;
    }
}
