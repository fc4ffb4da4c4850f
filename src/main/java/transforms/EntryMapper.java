/*
 * apply returns just the entry's key and drops its value, e.g. for the entries ListMapper yields.
 */
package transforms;

import io.reactivex.functions.Function;

import java.util.Map;

/** An entry's key. */
public final class EntryMapper implements Function<Map.Entry<String, ?>, String> {
    public static final EntryMapper INSTANCE = new EntryMapper();

    @Override
    public String apply(Map.Entry<String, ?> entry) {
        return entry.getKey();
    }
}
