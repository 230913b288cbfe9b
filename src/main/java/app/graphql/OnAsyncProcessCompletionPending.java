/*
 * Holds one int, checkAfterMilliseconds, as an immutable value. Equality compares that int, and
 * hashCode is Integer.hashCode, which returns the int itself.
 */
package app.graphql;

import text.StringFormatter;

public final class OnAsyncProcessCompletionPending {
    public final int checkAfterMilliseconds;

    public OnAsyncProcessCompletionPending(int checkAfterMilliseconds) {
        this.checkAfterMilliseconds = checkAfterMilliseconds;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof OnAsyncProcessCompletionPending)) {
            return false;
        }
        return this.checkAfterMilliseconds == ((OnAsyncProcessCompletionPending) other).checkAfterMilliseconds;
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(this.checkAfterMilliseconds);
    }

    @Override
    public final String toString() {
        // The text comes from StringFormatter.appendInt, given the prefix builder, the value and
        // the closing parenthesis, rather than from string concatenation.
        return StringFormatter.appendInt(new StringBuilder("OnAsyncProcessCompletionPending(checkAfterMilliseconds="), this.checkAfterMilliseconds, ")");
    }
}
