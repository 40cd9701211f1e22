/*
 * Holds DRM scheme entries, each identified by a UUID. The varargs array is kept as given, not
 * copied, and schemeDataCount is fixed at its length at construction.
 */
package media;

import java.util.UUID;

public final class DrmInitData {
    public final SchemeData[] schemeDatas;
    public final int schemeDataCount;

    public DrmInitData(SchemeData... schemeDatas) {
        this.schemeDatas = schemeDatas;
        schemeDataCount = schemeDatas.length;
    }

    public static final class SchemeData {
        public final UUID uuid;

        public SchemeData(UUID uuid) {
            this.uuid = uuid;
        }
    }
}
