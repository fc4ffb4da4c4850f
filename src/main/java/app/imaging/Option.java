/*
 * Pairs a non-empty String key with a default value and an Updater that writes the option into a
 * MessageDigest. Equality and hashing use only the key, so an Options map holds at most one entry
 * per key whatever the values. Options encodes the key once, keeps the bytes in cachedKeyBytes and
 * passes them to the updater with the stored value.
 */
package app.imaging;

import android.text.TextUtils;

import java.security.MessageDigest;
import java.util.Objects;

public final class Option<T> {
    /**
     * Ignores all input, so options built with of() leave the digest unchanged.
     */
    public static final Updater<Object> EMPTY_UPDATER =
            new Updater<Object>() {
                @Override
                public void update(byte[] keyBytes, Object value,
                                   MessageDigest messageDigest) {
                    // Do nothing.
                }
            };
    public final String key;
    public final T value;
    public final Updater<T> updater;
    /**
     * Filled lazily by Options.updateDiskCacheKey; volatile so bytes written by one thread are
     * seen by others.
     */
    public volatile byte[] cachedKeyBytes;

    public Option(String key, T value, Updater<T> updater) {
        if (TextUtils.isEmpty(key)) {
            throw new IllegalArgumentException("Must not be null or empty");
        }

        this.key = key;
        this.value = value;
        this.updater = Objects.requireNonNull(updater, "Argument must not be null");
    }

    public static <T> Option<T> of(String key, T value) {
        return new Option<>(key, value, Option.emptyUpdater());
    }

    /**
     * The unchecked cast works for any T because the shared updater never reads its value.
     */
    private static <T> Updater<T> emptyUpdater() {
        return (Updater<T>) EMPTY_UPDATER;
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof Option) {
            Option<?> other = (Option<?>) o;
            return key.equals(other.key);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return key.hashCode();
    }

    @Override
    public String toString() {
        return "Option{"
                + "key='" + key + '\''
                + '}';
    }

    public interface Updater<T> {
        void update(byte[] keyBytes, T value,
                    MessageDigest messageDigest);
    }

}
