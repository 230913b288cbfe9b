/*
 * A stateless singleton PaymentResult for a pending payment; without an equals override, equality
 * means identity with INSTANCE.
 */
package app.profile.payments;

public final class PaymentPendingResult extends PaymentResult {
    public static final PaymentPendingResult INSTANCE = new PaymentPendingResult();
}
