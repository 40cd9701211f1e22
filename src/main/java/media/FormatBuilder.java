/*
 * Collects Format fields, defaulting both dimensions to -1. The copy constructor starts from an
 * existing Format so that single fields can be changed.
 */
package media;

public final class FormatBuilder {
    public int width = -1;
    public int height = -1;
    public DrmInitData drmInitData;

    public FormatBuilder() {
    }

    public FormatBuilder(Format format) {
        width = format.width;
        height = format.height;
        drmInitData = format.drmInitData;
    }
}
