package app.purchase

import no.talrebex.jalritia.ui.purchase.BeforeYouPayViewModel

/**
 * Starts token loading for the given hash on the view model.
 */
internal suspend fun beforeYouPayLoadSuspend(viewModel: BeforeYouPayViewModel, hash: String?) {
    viewModel.loadToken(hash)
}
