/*
 * Presents a wallet banner built from an inflated data-binding layout and reports its button taps
 * through a LiveData. setViewState copies a WalletViewState into the binding's variables and
 * forces a full rebind. onFinishInflate wires the two buttons to post Primary or Secondary events,
 * and it runs only after XML inflation, so a banner built in code posts no events.
 */
package no.talrebex.jalritia.ui.profile.payments

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.lifecycle.MutableLiveData
import compat.getDrawableCompat
import app.binding.PurchaseSummaryBinding
import app.profile.payments.WalletViewState
import app.profile.payments.WalletBannerAction as WalletBannerEvent

class WalletBannerView(
    context: Context, attrs: AttributeSet?
) : LinearLayout(context, attrs, 0) {

    private val binding: PurchaseSummaryBinding =
        PurchaseSummaryBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Holds only the latest tap, so an observer that attaches later sees just the last event;
     * click listeners set it on the main thread.
     */
    val walletBannerEvent = MutableLiveData<WalletBannerEvent>()

    override fun onFinishInflate() {
        super.onFinishInflate()

        binding.apply {
            primaryButton.setOnClickListener { walletBannerEvent.value = WalletBannerEvent.Primary }
            secondaryButton.setOnClickListener {
                walletBannerEvent.value = WalletBannerEvent.Secondary
            }
        }
    }

    fun setViewState(viewState: WalletViewState) {
        binding.apply {
            image = context.getDrawableCompat(viewState.icon)
            label = viewState.title
            detailText = viewState.subtitle
            // The subtitle is only shown when its resolved text is not blank
            visibleFlag = !viewState.subtitle.resolve(context).isBlank()
            titleRes = viewState.primaryButtonText
            primaryEnabled = viewState.primaryButtonEnabled
            buttonRes = viewState.secondaryButtonText
            // secondaryEnabled records only whether the second button has any text, while that
            // button's enabled flag goes to tertiaryEnabled.
            secondaryEnabled = viewState.secondaryButtonText != null
            tertiaryEnabled = viewState.secondaryButtonEnabled
            // the fields above are assigned without their dirty bits: the whole banner binds again
            invalidateAll()
        }
    }
}
