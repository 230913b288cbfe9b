/*
 * Collects small reusable lambdas that derive booleans, states and ids from products and
 * subscription orders. Most of them treat a null input or a missing nested field as false or null.
 */
package app.purchase

import no.talrebex.jalritia.model.PartnerId
import no.talrebex.jalritia.model.Product
import no.talrebex.jalritia.model.SubscriptionOrder

object ProductSelectors {
    val notBlank: (String?) -> Boolean = { x -> !x!!.isBlank() }

    val hasPartner: (SubscriptionOrder?) -> Boolean = {
        it?.discount?.partnerId != null
    }

    val isRenewable: ((Product?) -> Boolean) = {
        it?.isRenewable ?: false
    }

    val inverted: (Boolean) -> PaymentState = { PaymentState(!it) }

    /**
     * Yields REVOKE only when the order's discount carries one particular partner id. Any other
     * id, no discount or a null order yields APPLY.
     */
    val revokeOrApply: (SubscriptionOrder?) -> PartnerSelection = {
        when (it?.discount?.partnerId) {
            PartnerId.MILAN_ATM -> PartnerSelection.REVOKE
            else -> PartnerSelection.APPLY
        }
    }

    val firstPartnerId = { product: Product? ->
        product?.partners?.let { partners ->
            partners.getOrNull(0)?.partnerId
        }
    }
}
