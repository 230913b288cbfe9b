/*
 * Shows a payment card banner. setViewState copies a view state's texts and enabled flags into the
 * inflated binding. Taps on the two buttons publish Add or Remove into cardBannerEvent for an
 * observer. The click listeners are attached in onFinishInflate.
 */
package no.talrebex.jalritia.ui.profile.payments

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.MutableLiveData
import app.binding.PaymentButtonsBinding as InflateCardBannerBinding
import app.profile.payments.CardBannerAction
import no.talrebex.jalritia.R
import app.profile.payments.PaymentCardBannerViewState

/**
 * Banner view with an icon, texts and two buttons whose taps are published through [cardBannerEvent].
 */
class CardBannerView(
    context: Context,
    attrs: AttributeSet?
) : LinearLayout(context, attrs, 0) {
    /**
     * attachToRoot is true, so the inflated layout becomes this LinearLayout's child and the
     * binding's views live inside the banner.
     */
    private val binding = InflateCardBannerBinding.inflate(LayoutInflater.from(context), this, true)
    val cardBannerEvent = MutableLiveData<CardBannerAction>()

    override fun onFinishInflate() {
        super.onFinishInflate()

        binding.button1.setOnClickListener {
            // postValue delivers on the main thread later; if both buttons are tapped before
            // delivery, observers see only the last action.
            cardBannerEvent.postValue(CardBannerAction.Add)
        }

        binding.button2.setOnClickListener {
            cardBannerEvent.postValue(CardBannerAction.Remove)
        }

    }


    fun setViewState(viewState: PaymentCardBannerViewState) {
        binding.icon = ContextCompat.getDrawable(context, R.drawable.ic_card_banner)
        binding.title = viewState.title
        binding.subTitle = viewState.subtitle
        binding.button1Text = viewState.primaryButtonText
        binding.button1Enabled = viewState.primaryButtonEnabled

        binding.button2Text = viewState.secondaryButtonText
        // The second button is checked exactly when the view state has secondary text; a null text
        // leaves it unchecked.
        binding.button2Checked = viewState.secondaryButtonText != null
        binding.button2Enabled = viewState.secondaryButtonEnabled
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }

}
