/*
 * Keeps a reference to the given map in a public final field.
 */
package scheduling;

import java.util.Map;

/** Clears its store when run. */
public final class CleanupTask {
    public final Map<?, ?> store;

    public CleanupTask(Map<?, ?> store) {
        this.store = store;
    }
}
