/*
 * Two parallel lists hold keys and values at matching indexes; every lookup is a linear indexOf
 * scan.
 */
package collection;

import java.util.ArrayList;
import java.util.List;

/** A map that keeps its entries in insertion order and reads them by index. */
public class IndexedMap<K, V> {
    /**
     * Count of entries, kept equal to both lists' length by put.
     */
    public int size;
    private final List<K> keys = new ArrayList<>();
    private final List<V> values = new ArrayList<>();

    public K keyAt(int index) {
        return keys.get(index);
    }

    public V valueAt(int index) {
        return values.get(index);
    }

    public int indexOfKey(Object key) {
        return keys.indexOf(key);
    }

    public V getOrDefault(Object key, V defaultValue) {
        int index = indexOfKey(key);
        return index >= 0 ? values.get(index) : defaultValue;
    }

    public V put(K key, V value) {
        int index = indexOfKey(key);
        // An existing key keeps its index and returns the old value; a new key is appended and
        // returns null.
        if (index >= 0) return values.set(index, value);
        keys.add(key);
        values.add(value);
        size++;
        return null;
    }

    public void putAllEntries(IndexedMap<? extends K, ? extends V> other) {
        // Entries go through put, so keys already present are overwritten in place.
        for (int i = 0; i < other.size; i++) put(other.keyAt(i), other.valueAt(i));
    }

    @Override
    public boolean equals(Object o) {
        // Equality ignores order: {a=1, b=2} equals {b=2, a=1}, since each key is looked up in the
        // other map.
        if (!(o instanceof IndexedMap) || ((IndexedMap<?, ?>) o).size != size) return false;
        IndexedMap<?, ?> other = (IndexedMap<?, ?>) o;
        for (int i = 0; i < size; i++) {
            int index = other.indexOfKey(keys.get(i));
            if (index < 0 || !java.util.Objects.equals(values.get(i), other.valueAt(index))) return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        // Summing per-entry XORs is order-free, matching equals.
        for (int i = 0; i < size; i++) hash += java.util.Objects.hashCode(keys.get(i)) ^ java.util.Objects.hashCode(values.get(i));
        return hash;
    }
}
