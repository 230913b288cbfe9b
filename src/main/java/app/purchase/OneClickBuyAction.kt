/*
 * Dialog callback whose index-0 form tracks a one-click-buy event and charges the current
 * subscription order in the purchase view model's coroutine scope.
 */
package app.purchase

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import no.talrebex.jalritia.model.SubscriptionOrder

class OneClickBuyAction(private val fragment: BeforeYouPayFragment, private val index: Int) : () -> Unit {
  override fun invoke() {
    when (index) {
      0 -> {
        val orderId = (fragment.purchaseViewModel.order.value as SubscriptionOrder?)?.orderId
        // A null or empty order id skips both tracking and charging, which also makes the later
        // non-null assertion hold.
        if (orderId.isNullOrEmpty().not()) {
          fragment.purchaseViewModel.analytics.trackEvent("Onboarding", "One-click buy - with ER")
          fragment.purchaseViewModel.viewModelScope.launch {
            fragment.purchaseViewModel.chargeOrder(orderId!!)
          }
        }
      }
      else -> fragment.purchaseViewModel
    }
  }
}
