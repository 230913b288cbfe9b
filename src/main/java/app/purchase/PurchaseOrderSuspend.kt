/*
 * Revokes the discount on the given order; a null order throws before any call.
 */
package app.purchase

import no.talrebex.jalritia.model.SubscriptionOrder
import no.talrebex.jalritia.ui.purchase.PurchasePartnerViewModel

internal suspend fun purchaseOrderSuspend(model: PurchasePartnerViewModel, order: SubscriptionOrder?) {
    model.revokeMilanAtmDiscount(order!!.orderId)
}
