package app.results

import android.os.Bundle
import androidx.fragment.app.Fragment
import app.purchase.BeforeYouPayFragment

/**
 * The fragment-result listeners of the screens, one class for them all; [kind] picks the screen.
 * Kind 5: the checkout hears how the payment page ended ("KEY_PAYMENT_WEB_FLOW_STATUS"), and a
 * page closed without reporting reads as UNDEFINED.
 */
class FragmentResultCallback(private val kind: Int, private val fragment: Fragment) : (String, Bundle) -> Unit {
    override fun invoke(requestKey: String, result: Bundle) {
        when (kind) {
            5 -> (fragment as BeforeYouPayFragment).purchaseViewModel.onPaymentWebResult(
                result.getString("KEY_PAYMENT_WEB_FLOW_STATUS", "UNDEFINED")
            )
        }
    }
}
