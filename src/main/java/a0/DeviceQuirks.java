/*
 * Keeps device quirks in one shared static list; get returns the first entry that is an instance
 * of the given class, or null when none is.
 */
package a0;

import java.util.ArrayList;

/** The quirks of this device, looked up by class. */
public final class DeviceQuirks {
    static final ArrayList QUIRKS = new ArrayList();

    public static Object get(Class cls) {
        for (Object quirk : QUIRKS) {
            if (cls.isInstance(quirk)) {
                return quirk;
            }
        }
        return null;
    }
}
