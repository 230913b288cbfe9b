/*
 * A PaymentResult that carries whether a card was updated. Equality and hashing use only that one
 * flag, so any two instances with the same flag compare equal.
 */
package app.profile.payments;

public final class PaymentCardUpdateResult extends PaymentResult {
    public final boolean isUpdated;

    public PaymentCardUpdateResult(boolean isUpdated) {
        this.isUpdated = isUpdated;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof PaymentCardUpdateResult)) {
            return false;
        }
        // null and other PaymentResult subtypes fail the instanceof test and return false.
        return this.isUpdated == ((PaymentCardUpdateResult) o).isUpdated;
    }

    @Override
    public final int hashCode() {
        // Consistent with equals: equal flags hash alike, and true and false give different
        // hashes.
        return Boolean.hashCode(this.isUpdated);
    }

    @Override
    public final String toString() {
        return "PaymentCardUpdateResult(isUpdated=" + this.isUpdated + ")";
    }
}
