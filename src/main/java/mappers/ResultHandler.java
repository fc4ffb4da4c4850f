/*
 * Each result is written as one info line; a null Boolean prints as null.
 */
package mappers;

import io.reactivex.functions.Consumer;

import logging.Logging;

/** Logs whether an item's key was found. */
public final class ResultHandler implements Consumer<Boolean> {
    public static final ResultHandler INSTANCE = new ResultHandler();

    @Override
    public void accept(Boolean found) {
        Logging.INSTANCE.log("Item found: " + found);
    }
}
