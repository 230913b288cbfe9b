/*
 * Options implementation with no fields, whose equality and hash code depend on no instance state.
 */
package signin;

import java.util.Arrays;

import options.Options;
import util.OptionsUtil;

public final class NoOptions implements Options {

    /**
     * Shared instance that callers can use instead of creating their own.
     */
    public static final NoOptions instance = new NoOptions();

    @Override
    public final boolean equals(Object other) {
        if (other == this) {
            return true;
        } else if (!(other instanceof NoOptions)) {
            return false;
        }
        // Each comparison passes two nulls, so the result depends only on OptionsUtil.equal and
        // never on this object.
        return OptionsUtil.equal(null, null) &&
               OptionsUtil.equal(null, null) &&
               OptionsUtil.equal(null, null) &&
               OptionsUtil.equal(null, null) &&
               OptionsUtil.equal(null, null);
    }

    @Override
    public final int hashCode() {
        // The array holds only constants, so every instance gets the same hash.
        return Arrays.hashCode(new Object[] {
                Boolean.FALSE,
                Boolean.FALSE,
                null,
                Boolean.FALSE,
                Boolean.FALSE,
                null,
                null,
                null,
                null
        });
    }

}
