/*
 * The argument is cast to Iterable, so a non-Iterable argument throws ClassCastException in apply;
 * elements are emitted in iteration order.
 */
package transforms;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

/** Emits a list's elements one by one. */
public final class ListFlattener implements Function<Object, ObservableSource<Object>> {
    public static final ListFlattener INSTANCE = new ListFlattener();

    @Override
    @SuppressWarnings("unchecked")
    public ObservableSource<Object> apply(Object list) {
        return Observable.fromIterable((Iterable<Object>) list);
    }
}
