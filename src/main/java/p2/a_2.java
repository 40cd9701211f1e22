package p2;

/** Audio-attributes impl builder. */
public interface a_2 {
    androidx.media.AudioAttributesImpl a();

    a_2 z(int usage);
}
