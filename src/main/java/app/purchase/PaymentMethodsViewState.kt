/*
 * Pairs the offered payment method types with whether to show them.
 */
package app.purchase

import no.talrebex.jalritia.model.PaymentMethodType

data class PaymentMethodsViewState(
    val availablePaymentMethodTypes: List<PaymentMethodType?>,
    val show: Boolean
)
