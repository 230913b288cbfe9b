package app.profile.payments

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import messages.AlertMessage

/**
 * Only isVisible is required; the rest default to zero resources, empty messages, no actions and
 * enabled buttons.
 */
data class WalletViewState(
    val isVisible: Boolean,
    @param:DrawableRes val icon: Int = 0,
    val title: AlertMessage = AlertMessage(),
    val subtitle: AlertMessage = AlertMessage(),
    @param:StringRes val primaryButtonText: Int = 0,
    val primaryButtonAction: SimpleId? = null,
    val primaryButtonEnabled: Boolean = true,
    @param:StringRes val secondaryButtonText: Int? = null,
    val secondaryButtonAction: SimpleId? = null,
    val secondaryButtonEnabled: Boolean = true
)
