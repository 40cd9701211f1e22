// Stands in for androidx.media's versioned audio-attributes holder.
package androidx.media;

public interface AudioAttributesImpl {
}
