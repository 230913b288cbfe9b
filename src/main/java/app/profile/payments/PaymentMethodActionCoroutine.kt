/*
 * Runs the card state's primary button action, adding or replacing a card; no state or another
 * action does nothing.
 */
package app.profile.payments

import no.talrebex.jalritia.ui.profile.payments.PaymentMethodViewModel

internal suspend fun PaymentMethodViewModel.cardActionCoroutine() {
    val action = cardState.value?.primaryButtonAction
    when (action) {
        PaymentMethodAction.CARD_ADD -> addCard()
        PaymentMethodAction.CARD_CHANGE -> replaceCard()
        else -> {
            // no-op
        }
    }
}
