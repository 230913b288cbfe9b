package app.purchase

import no.talrebex.jalritia.ui.purchase.BeforeYouPayViewModel

/**
 * Charges the given order on the view model.
 */
internal suspend fun beforeYouPayStepSuspend(viewModel: BeforeYouPayViewModel, hash: String?) {
    viewModel.chargeOrder(hash!!)
}
