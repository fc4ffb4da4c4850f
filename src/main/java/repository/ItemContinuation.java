/*
 * apply emits the given result unchanged as a one-value SingleJust, so in a flatMap it passes the
 * value straight through.
 */
package repository;

import io.reactivex.SingleSource;
import io.reactivex.functions.Function;
import io.reactivex.internal.operators.single.SingleJust;

import model.Item;

/** Continues the lookup of one item with its result. */
public final class ItemContinuation implements Function<Boolean, SingleSource<Boolean>> {
    public final Item item;

    public ItemContinuation(Item item) {
        this.item = item;
    }

    @Override
    public SingleSource<Boolean> apply(Boolean found) {
        return new SingleJust<>(found);
    }
}
