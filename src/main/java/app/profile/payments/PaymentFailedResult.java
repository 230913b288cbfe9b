/*
 * A stateless singleton PaymentResult for a failed payment; with no equals override, equality is
 * identity with INSTANCE.
 */
package app.profile.payments;

public final class PaymentFailedResult extends PaymentResult {
    public static final PaymentFailedResult INSTANCE = new PaymentFailedResult();
}
