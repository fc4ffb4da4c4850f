/*
 * handle has an empty body, so any provider, even null, is accepted.
 */
package deferred;

/** Stands in until the real handler is ready; it ignores what it is handed. */
public final class PlaceholderHandler implements DeferredHandler {
    @Override
    public void handle(Provider provider) {
    }
}
