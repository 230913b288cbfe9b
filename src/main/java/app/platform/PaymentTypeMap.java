package app.platform;

import no.talrebex.jalritia.model.PaymentMethodType;

// Switch lookup table for PaymentMethodType.
public abstract class PaymentTypeMap {

    public static final int[] $SwitchMap$no$talrebex$jalritia$model$PaymentMethodType;

    static {
        int[] mapping = new int[PaymentMethodType.values().length];
        // If BLIK is absent from the runtime enum, every slot stays 0, so no switch case matches
        // it.
        try {
            mapping[PaymentMethodType.BLIK.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
            // Constant missing at runtime; leave it unmapped.
        }
        $SwitchMap$no$talrebex$jalritia$model$PaymentMethodType = mapping;
    }
}
