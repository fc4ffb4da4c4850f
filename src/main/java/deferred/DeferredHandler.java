/*
 * A callback that is handed a provider to read values from.
 */
package deferred;

public interface DeferredHandler {
    void handle(Provider provider);
}
