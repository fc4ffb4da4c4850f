/*
 * A put clears the cached hash. Since 0 marks that nothing is cached, a map whose real hash is 0
 * is recomputed on every call.
 */
package util;

import collection.IndexedMap;

/** An IndexedMap that keeps its hash code until the next change. */
public final class HashCachingMap<K, V> extends IndexedMap<K, V> {
    private int hash;

    @Override
    public V put(K key, V value) {
        hash = 0;
        return super.put(key, value);
    }

    @Override
    public int hashCode() {
        if (hash == 0) hash = super.hashCode();
        return hash;
    }
}
