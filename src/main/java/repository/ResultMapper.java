/*
 * Only TRUE maps to true; FALSE and null both give false, so later steps never see null.
 */
package repository;

import io.reactivex.functions.Function;

/** Whether the key matched: a null answer counts as not found. */
public final class ResultMapper implements Function<Boolean, Boolean> {
    public static final ResultMapper INSTANCE = new ResultMapper();

    @Override
    public Boolean apply(Boolean matched) {
        return Boolean.TRUE.equals(matched);
    }
}
