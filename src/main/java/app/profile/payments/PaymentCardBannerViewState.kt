package app.profile.payments

import messages.AlertMessage

/**
 * Only icon has a default; the secondary text and action may be null, but their enabled flag is
 * required.
 */
data class PaymentCardBannerViewState(
    // Icon drawable resource
    val icon: Int = 2131231025,
    val title: AlertMessage,
    val subtitle: AlertMessage,
    val primaryButtonText: Int,
    val primaryButtonAction: PaymentMethodAction,
    val primaryButtonEnabled: Boolean,
    val secondaryButtonText: Int?,
    val secondaryButtonAction: PaymentMethodAction?,
    val secondaryButtonEnabled: Boolean
)
