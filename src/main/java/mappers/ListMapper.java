/*
 * apply copies the map's entries into a new list in the map's iteration order; changing that list
 * afterwards leaves the map untouched.
 */
package mappers;

import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Turns loaded content (key to value) into the list of its entries. */
public final class ListMapper implements Function<Map<String, ?>, List<Map.Entry<String, ?>>> {
    public static final ListMapper INSTANCE = new ListMapper();

    @Override
    public List<Map.Entry<String, ?>> apply(Map<String, ?> content) {
        return new ArrayList<>(content.entrySet());
    }
}
