package app.profile.ui

import android.content.Intent
import androidx.fragment.app.Fragment
import androidx.fragment.app.commit
import app.purchase.BeforeYouRedeemFragment
import app.purchase.PurchaseTermsEvent
import app.purchase.VoucherCodeInputFragment
import app.purchase.VoucherCodeValidFragment
import app.purchase.VoucherCodeValidationResult
import no.talrebex.jalritia.R
import purchase.AfterRedeemContinue

/**
 * Reacts to a screen's view-model events; [kind] selects the screen. Kind 12: the navigation of
 * the before-you-redeem screen; any other kind: the result of the voucher code check, which opens
 * the voucher-accepted screen for the code's product.
 */
class ViewModelObserverLambda(private val kind: Int, private val fragment: Fragment) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (kind) {
            12 -> {
                val screen = fragment as BeforeYouRedeemFragment
                when (value) {
                    AfterRedeemContinue -> screen.onboardingViewModel.value.onProductObtained()
                    is PurchaseTermsEvent -> screen.viewHelper?.let {
                        screen.startActivity(Intent(Intent.ACTION_VIEW, it.uriFor("/terms-of-purchase")))
                    }
                }
            }
            else -> {
                val screen = fragment as VoucherCodeInputFragment
                val result = value as VoucherCodeValidationResult
                screen.onboardingViewModel.value.apply {
                    voucherCode = result.voucherCode
                    productId = result.productForVoucherCode.id
                }
                screen.parentFragmentManager.commit {
                    replace(R.id.fragment_container, VoucherCodeValidFragment())
                    addToBackStack(null)
                }
            }
        }
    }
}
