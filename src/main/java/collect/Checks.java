/*
 * Rejects a negative count with a message naming it, and returns any other value unchanged.
 */
package collect;

/** Guava's CollectPreconditions.checkNonNegative. */
public final class Checks {
    private Checks() {
    }

    public static int checkNonNegative(int value, String name) {
        if (value < 0) {
            throw new IllegalArgumentException(name + " cannot be negative but was: " + value);
        }
        return value;
    }
}
