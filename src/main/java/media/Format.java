/*
 * Describes media by width, height and DRM data, all taken from a FormatBuilder, whose defaults
 * leave the dimensions unknown.
 */
package media;

import java.util.Objects;

public final class Format {
    public final int width;
    public final int height;
    public final DrmInitData drmInitData;

    public Format(FormatBuilder builder) {
        width = builder.width;
        height = builder.height;
        drmInitData = builder.drmInitData;
    }

    /** -1 when either side is unknown. */
    public int getPixelCount() {
        // For example, 1920 by 1080 gives 2073600, and 1920 by -1 gives -1.
        return width == -1 || height == -1 ? -1 : width * height;
    }

    @Override
    public boolean equals(Object o) {
        // DrmInitData does not override equals, so equal formats need the same DrmInitData
        // instance or null on both sides.
        return o instanceof Format && width == ((Format) o).width && height == ((Format) o).height
                && Objects.equals(drmInitData, ((Format) o).drmInitData);
    }

    @Override
    public int hashCode() {
        return Objects.hash(width, height, drmInitData);
    }
}
