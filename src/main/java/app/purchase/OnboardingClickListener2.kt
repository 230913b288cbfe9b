/*
 * Click handler for VoucherCodeValidFragment whose selector picks the action. Selector 0 navigates
 * up and 1 requests ProductDetails for the onboarding productId. Any other value sends new users
 * to HelpScreen and everyone else to PaymentMethodSelection. All navigation is posted through the
 * onboarding view model's navigation value.
 */
package app.purchase

import android.view.View
import app.onboarding.HelpScreen
import app.onboarding.PaymentMethodSelection
import app.onboarding.ProductDetails
import logging.AppLog

class OnboardingClickListener2(private val fragment: VoucherCodeValidFragment, private val selector: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (selector) {
            0 -> {
                fragment.navigateUp()
                return
            }
            1 -> {
                val d = fragment
                val i = d.onboardingViewModel.productId
                if (i != null) {
                    d.onboardingViewModel.navigation.setValue(ProductDetails(i, true))
                } else {
                    // Without a product id nothing is posted, so the click has no visible effect
                    // beyond this log line.
                    AppLog.warn("Cannot show product details for voucher code - no product id available")
                }
                return
            }
            else -> {
                val value = fragment.onboardingViewModel
                // isNewUser alone decides the next screen.
                val b = value.isNewUser
                val n = value.navigation
                if (b) {
                    n.setValue(HelpScreen)
                } else {
                    n.setValue(PaymentMethodSelection(true))
                }
                return
            }
        }
    }
}
