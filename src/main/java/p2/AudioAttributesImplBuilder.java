/*
 * Declares a method that returns the built impl and a usage-taking method that returns a builder,
 * so calls can chain.
 */
package p2;

/** Audio-attributes impl builder. */
public interface AudioAttributesImplBuilder {
    androidx.media.AudioAttributesImpl a();

    AudioAttributesImplBuilder z(int usage);
}
