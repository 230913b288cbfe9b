/*
 * Click listener that turns a tap on a card banner into an event: mode 0 posts Add to the banner's
 * cardBannerEvent, and any other mode posts Remove.
 */
package app.profile.payments

import android.view.View
import no.talrebex.jalritia.ui.profile.payments.CardBannerView

class CardBannerClickListener(
    private val banner: CardBannerView,
    private val mode: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (mode) {
            0 -> {
                banner.cardBannerEvent.value = CardBannerAction.Add
            }
            else -> {
                banner.cardBannerEvent.value = CardBannerAction.Remove
            }
        }
    }
}
