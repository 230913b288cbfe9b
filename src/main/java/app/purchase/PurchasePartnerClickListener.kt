/*
 * Click handler for BeforeYouPayFragment in which selector 0 acts on the partner discount through
 * purchasePartnerViewModel and any other selector navigates up. When connected, the current
 * paymentsEnabled value chooses which suspend function runs in the view model's scope. That
 * function receives the current paymentsResult order. When offline, nothing is launched and
 * NO_NETWORK is posted to errorEvents.
 */
package app.purchase

import android.view.View
import androidx.lifecycle.viewModelScope
import logging.AppLog
import kotlinx.coroutines.launch
import no.talrebex.jalritia.model.SubscriptionOrder

class PurchasePartnerClickListener(private val fragment: BeforeYouPayFragment, private val selector: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (selector) {
            0 -> {
                val t = fragment
                val model = t.purchasePartnerViewModel
                // Connectivity is read once at click time, and only this check gates the launch.
                if (model.networkStateHolder.isConnected.get()) {
                    // REVOKE (a discount stands) revokes it and APPLY applies the entered card.
                    // No state, or a null order, does nothing.
                    when (model.paymentsEnabled.value) {
                        PartnerSelection.REVOKE -> {
                            val order: SubscriptionOrder? = model.paymentsResult.value
                            if (order != null) {
                                // The order is read into a local before launch, so the coroutine
                                // works on the order seen at click time even if paymentsResult
                                // changes later.
                                model.viewModelScope.launch { purchaseOrderSuspend(model, order) }
                            }
                        }
                        PartnerSelection.APPLY -> {
                            val order: SubscriptionOrder? = model.paymentsResult.value
                            if (order != null) {
                                model.viewModelScope.launch { purchaseMilanAtmSuspend(model, order) }
                            }
                        }
                        else -> {
                        }
                    }
                } else {
                    AppLog.debug("No network. Cannot apply or revoke Milan ATM discount.")
                    // Posting to errorEvents lets the observing UI report the missing connection,
                    // since no coroutine was started.
                    model.errorEvents.setValue(AccountExtras.NO_NETWORK)
                }
                return
            }
            else -> {
                // Every selector other than 0 takes this path.
                fragment.navigateUp()
                return
            }
        }
    }
}
