/*
 * An empty abstract base shared by PaymentSuccessResult, PaymentFailedResult,
 * PaymentPendingResult, PaymentCancelledResult and PaymentCardUpdateResult.
 */
package app.profile.payments;

public abstract class PaymentResult {
}
