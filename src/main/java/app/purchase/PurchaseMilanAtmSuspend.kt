/*
 * Applies a discount to the order built from the three input fields; a null order or input, or a
 * non-numeric prefix, throws before the model is called.
 */
package app.purchase

import no.talrebex.jalritia.model.MilanAtmInput
import no.talrebex.jalritia.model.SubscriptionOrder
import no.talrebex.jalritia.ui.purchase.PurchasePartnerViewModel

internal suspend fun purchaseMilanAtmSuspend(model: PurchasePartnerViewModel, order: SubscriptionOrder?) {
    model.applyMilanAtmDiscount(
        order!!.orderId,
        MilanAtmInput(
            model.milanAtmPrefixInput.value!!.toInt(),
            model.milanAtmSerialInput.value!!,
            model.milanAtmCodeInput.value!!,
        ),
    )
}
