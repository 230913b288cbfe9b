/*
 * Wraps one FailureReason in the field paymentFailureReason; two instances are equal when they
 * hold the same reason instance.
 */
package app.graphql;

import app.input.FailureReason;

public final class OnAsyncProcessFailed {
    public final FailureReason paymentFailureReason;

    public OnAsyncProcessFailed(FailureReason failureReason) {
        this.paymentFailureReason = failureReason;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof OnAsyncProcessFailed)) {
            return false;
        }
        return this.paymentFailureReason == ((OnAsyncProcessFailed) other).paymentFailureReason;
    }

    @Override
    public final int hashCode() {
        // Delegates to the reason's own hashCode, so a null reason makes this throw, while equals
        // and toString both accept null.
        return this.paymentFailureReason.hashCode();
    }

    @Override
    public final String toString() {
        return "OnAsyncProcessFailed(paymentFailureReason=" + this.paymentFailureReason + ")";
    }
}
