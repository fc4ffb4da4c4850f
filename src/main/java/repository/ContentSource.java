/*
 * load returns an Rx single source of a string-keyed map.
 */
package repository;

import io.reactivex.SingleSource;

import java.util.Map;

/** Loads content, keyed by each entry's key. */
public interface ContentSource {
    SingleSource<Map<String, ?>> load();
}
