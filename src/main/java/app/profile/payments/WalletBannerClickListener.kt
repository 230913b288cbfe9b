package app.profile.payments

import android.view.View
import no.talrebex.jalritia.ui.profile.payments.WalletBannerView

/** Reports a click on the wallet banner; [kind] selects which action is sent. */
internal class WalletBannerClickListener(
    private val receiver: WalletBannerView, 
    private val kind: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        // Kind 0 sends the primary click. Every other value sends the secondary one.
        when (kind) {
            0 -> {
                val t = receiver
                t.walletBannerEvent.value = WalletBannerAction.Primary
            }
            else -> {
                val t = receiver
                t.walletBannerEvent.value = WalletBannerAction.Secondary
            }
        }
    }
}
