/*
 * apply returns a copy of the item with the result set. found must be non-null, since withFound
 * takes a primitive and unboxing null throws.
 */
package transforms;

import io.reactivex.functions.Function;

import model.Item;

/** Puts the lookup result onto the item: kind 1 marks it found or not. */
public final class ItemMapper implements Function<Boolean, Item> {
    public final Item item;
    public final int kind;

    public ItemMapper(Item item, int kind) {
        this.item = item;
        this.kind = kind;
    }

    @Override
    public Item apply(Boolean found) {
        return item.withFound(found);
    }
}
