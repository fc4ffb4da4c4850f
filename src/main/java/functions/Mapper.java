/*
 * Redeclaring apply drops Rx's throws Exception, so callers need not catch it.
 */
package functions;

import io.reactivex.functions.Function;

/** Maps one value to another, as an Rx function. */
public interface Mapper extends Function<Object, Object> {
    @Override
    Object apply(Object obj);
}
