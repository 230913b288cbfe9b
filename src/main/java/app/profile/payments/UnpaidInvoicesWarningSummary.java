/*
 * An immutable value holding the number of unpaid invoices and their summed amount, with equality
 * and hashing over both fields.
 */
package app.profile.payments;

public final class UnpaidInvoicesWarningSummary {
    public final int unpaidInvoicesCount;
    public final double totalUnpaidAmount;

    /**
     * The amount is the first parameter although the count is declared first, so callers pass
     * (amount, count), for example new UnpaidInvoicesWarningSummary(120.5, 3).
     */
    public UnpaidInvoicesWarningSummary(double totalUnpaidAmount, int unpaidInvoicesCount) {
        this.unpaidInvoicesCount = unpaidInvoicesCount;
        this.totalUnpaidAmount = totalUnpaidAmount;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof UnpaidInvoicesWarningSummary)) {
            return false;
        }
        UnpaidInvoicesWarningSummary unpaidInvoicesWarningSummary = (UnpaidInvoicesWarningSummary) o;
        // Double.compare treats NaN as equal to NaN and 0.0 as unequal to -0.0, unlike ==, which
        // keeps equals consistent with Double.hashCode.
        return this.unpaidInvoicesCount == unpaidInvoicesWarningSummary.unpaidInvoicesCount && Double.compare(this.totalUnpaidAmount, unpaidInvoicesWarningSummary.totalUnpaidAmount) == 0;
    }

    @Override
    public final int hashCode() {
        // The count is weighted by 31 before the amount's hash is added; count 2 with amount 0.0
        // hashes to 62, since Double.hashCode(0.0) is 0.
        return Double.hashCode(this.totalUnpaidAmount) + (Integer.hashCode(this.unpaidInvoicesCount) * 31);
    }

    @Override
    public final String toString() {
        // Count 3 and amount 120.5 give "UnpaidInvoicesWarningSummary(unpaidInvoicesCount=3,
        // totalUnpaidAmount=120.5)".
        return "UnpaidInvoicesWarningSummary(unpaidInvoicesCount=" + this.unpaidInvoicesCount + ", totalUnpaidAmount=" + this.totalUnpaidAmount + ")";
    }
}
