/*
 * Uses the API 29 builder path unchanged; the constructor only forwards to it.
 */
package n1;

/** Insets builder from API 30. */
public class InsetsBuilderApi30 extends InsetsBuilderApi29 {
    public InsetsBuilderApi30(WindowInsetsCompat insets) {
        super(insets);
    }
}
