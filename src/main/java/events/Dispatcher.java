/*
 * Groups an empty marker interface; implementing it adds no methods.
 */
package events;

public final class Dispatcher {
    /** Marks an object that the dispatcher may call. */
    public interface Listener {
    }
}
