/*
 * Immutable description of the wallet section: visibility, icon, title, subtitle, and two buttons,
 * each with text, a feature action and an enabled flag.
 */
package app.profile.payments

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import messages.AlertMessage

/**
 * When a caller supplies none, icon and primary text default to zero, secondary text defaults to
 * null, and both enabled flags default to true.
 */
data class WalletViewState(
    val isVisible: Boolean,
    @param:DrawableRes val icon: Int = 0,
    val title: AlertMessage = AlertMessage(),
    val subtitle: AlertMessage = AlertMessage(),
    @param:StringRes val primaryButtonText: Int = 0,
    val primaryButtonAction: WalletFeature? = null,
    val primaryButtonEnabled: Boolean = true,
    @param:StringRes val secondaryButtonText: Int? = null,
    val secondaryButtonAction: WalletFeature? = null,
    val secondaryButtonEnabled: Boolean = true
) {
    /**
     * Named arguments choose the path. WalletViewState(walletIsVisible = true, iconResId = 5) goes
     * through invoke and yields isVisible true, icon 5 and defaults elsewhere, the same result as
     * the constructor with isVisible and icon.
     */
    companion object {
        /** The state under the names the payment method view model gives its parts. */
        operator fun invoke(
            walletIsVisible: Boolean,
            iconResId: Int = 0,
            statusTitle: AlertMessage = AlertMessage(),
            statusDescription: AlertMessage = AlertMessage(),
            primaryActionText: Int = 0,
            primaryAction: WalletFeature? = null,
            primaryActionIsEnabled: Boolean = true,
            secondaryActionText: Int? = null,
            secondaryAction: WalletFeature? = null,
            secondaryActionIsEnabled: Boolean = true,
        ) = WalletViewState(
            isVisible = walletIsVisible, icon = iconResId, title = statusTitle, subtitle = statusDescription,
            primaryButtonText = primaryActionText, primaryButtonAction = primaryAction, primaryButtonEnabled = primaryActionIsEnabled,
            secondaryButtonText = secondaryActionText, secondaryButtonAction = secondaryAction, secondaryButtonEnabled = secondaryActionIsEnabled,
        )
    }
}
