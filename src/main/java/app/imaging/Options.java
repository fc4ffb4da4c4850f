/*
 * Holds option values keyed by Option and turns them into lookups and digest input. getOption
 * falls back to the option's own default when no entry exists, putAll merges another instance's
 * entries, and updateDigest feeds every entry through its option's updater. Equality and hash come
 * from the map, so two instances with equal entries compare equal.
 */
package app.imaging;

import collection.IndexedMap;

import java.security.MessageDigest;

import util.HashCachingMap;

public final class Options implements Key {

    public final IndexedMap<Option<?>, Object> values = new HashCachingMap<>();

    @Override
    public void updateDigest(MessageDigest messageDigest) {
        // Walks entries by index, so the digest follows the map's own entry order.
        for (int i = 0; i < values.size; i++) {
            Option<?> key = values.keyAt(i);
            Object value = values.valueAt(i);
            updateDiskCacheKey(key, value, messageDigest);
        }
    }

    @SuppressWarnings("unchecked")
    public <T> T getOption(Option<T> option) {
        // Presence is checked first so a key stored with a null value returns null, not the
        // default; an absent option whose default is 5 returns 5.
        return values.indexOfKey(option) >= 0 ? (T) values.getOrDefault(option, null) : option.value;
    }

    public void putAll(Options other) {
        values.putAllEntries(other.values);
    }

    @SuppressWarnings("unchecked")
    private static <T> void updateDiskCacheKey(
            Option<T> option, Object value, MessageDigest md) {
        // The key bytes are computed once and cached on the option.
        if (option.cachedKeyBytes == null) {
            // Concurrent callers may each compute the bytes; all get equal arrays from the same
            // key and charset, and volatile publishes whichever is written.
            option.cachedKeyBytes = option.key.getBytes(Key.CHARSET);
        }
        option.updater.update(option.cachedKeyBytes, (T) value, md);
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof Options) {
            Options other = (Options) o;
            return values.equals(other.values);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return values.hashCode();
    }

    @Override
    public String toString() {
        return "Options{"
                + "values=" + values
                + '}';
    }

}
