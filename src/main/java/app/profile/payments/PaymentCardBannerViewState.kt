/*
 * Immutable state for the payment card banner. It holds an icon, title and subtitle messages, a
 * required primary button, and an optional secondary button; each button has a text resource, an
 * action and an enabled flag.
 */
package app.profile.payments

import messages.AlertMessage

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
) {
    /** The state under the names the payment method view model gives its parts. */
    constructor(
        statusTitle: AlertMessage,
        statusDescription: AlertMessage,
        addActionText: Int,
        addAction: PaymentMethodAction,
        addActionIsEnabled: Boolean,
        deleteActionText: Int?,
        deleteAction: PaymentMethodAction?,
        deleteActionIsEnabled: Boolean,
    ) : this(
        title = statusTitle, subtitle = statusDescription, primaryButtonText = addActionText, primaryButtonAction = addAction,
        primaryButtonEnabled = addActionIsEnabled, secondaryButtonText = deleteActionText, secondaryButtonAction = deleteAction,
        secondaryButtonEnabled = deleteActionIsEnabled,
    )
}
