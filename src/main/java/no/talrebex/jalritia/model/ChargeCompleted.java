/*
 * PaymentIntentCharge singleton exposed through INSTANCE; the private constructor blocks
 * construction elsewhere.
 */
package no.talrebex.jalritia.model;

public final class ChargeCompleted extends PaymentIntentCharge {
    public static final int $stable = 0;
    public static final ChargeCompleted INSTANCE = new ChargeCompleted();

    private ChargeCompleted() {
        super(null);
    }
}
