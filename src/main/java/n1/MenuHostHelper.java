/*
 * Holds providers in a copy-on-write list, so iterating readers see a stable snapshot.
 */
package n1;

import java.util.concurrent.CopyOnWriteArrayList;

/** Holds the menu providers of a menu host. */
public class MenuHostHelper {
    public final CopyOnWriteArrayList menuProviders = new CopyOnWriteArrayList();
}
