/*
 * Supplies one untyped value each time get is called.
 */
package deferred;

public interface Provider {
    Object get();
}
