package ui.wallet

import no.talrebex.jalritia.model.PaymentMethodType

/** The payment methods a top-up order can be paid with, and whether the user's wallet works. */
data class PaymentMethodsState(
    val availablePaymentMethods: List<PaymentMethodType>,
    val hasFunctionalWallet: Boolean
)
