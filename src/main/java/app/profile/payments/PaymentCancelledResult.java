/*
 * A stateless singleton PaymentResult for a cancelled payment; with no equals override, equality
 * means identity with INSTANCE.
 */
package app.profile.payments;

public final class PaymentCancelledResult extends PaymentResult {
    public static final PaymentCancelledResult INSTANCE = new PaymentCancelledResult();
}
