/*
 * Holds a nested interface whose execute returns one untyped result.
 */
package sync;

public final class SyncGuard {
    /** Work done while the guard is held. */
    public interface CriticalSection {
        Object execute();
    }
}
