/*
 * Holds a replaceable handler, starting as a PlaceholderHandler, and a list of pending providers
 * that starts empty; both fields are public.
 */
package proxy;

import java.util.ArrayList;
import java.util.List;

import deferred.DeferredHandler;
import deferred.PlaceholderHandler;
import deferred.Provider;

/** Hands providers to its delegate, queueing them while the delegate is still a placeholder. */
public final class DeferredProxy {
    public DeferredHandler delegate = new PlaceholderHandler();
    public final List<Provider> pendingItems = new ArrayList<>();
}
