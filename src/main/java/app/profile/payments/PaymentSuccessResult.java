/*
 * A stateless singleton PaymentResult for a successful payment; equality is identity with
 * INSTANCE.
 */
package app.profile.payments;

public final class PaymentSuccessResult extends PaymentResult {
    public static final PaymentSuccessResult INSTANCE = new PaymentSuccessResult();
}
