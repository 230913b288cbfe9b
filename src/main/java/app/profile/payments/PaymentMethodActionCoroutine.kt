package app.profile.payments

import no.talrebex.jalritia.ui.profile.payments.PaymentMethodViewModel

internal suspend fun PaymentMethodViewModel.cardActionCoroutine() {
    // A null cardState, or any other action, does nothing.
    val action = cardState.value?.primaryButtonAction
    when (action) {
        CardButtonAction.ADD_CARD -> addCard()
        CardButtonAction.REPLACE_CARD -> replaceCard()
        else -> {
            // no-op
        }
    }
}
