package app.purchase

import no.talrebex.jalritia.ui.purchase.BeforeYouPayViewModel

/**
 * Revokes the discount code of the given order on the view model.
 */
internal suspend fun beforeYouPayLoadSuspend(viewModel: BeforeYouPayViewModel, hash: String?) {
    viewModel.revokeDiscount(hash!!)
}
