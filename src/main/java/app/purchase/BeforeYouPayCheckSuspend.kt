package app.purchase

import no.talrebex.jalritia.ui.purchase.BeforeYouPayViewModel

/**
 * Runs the token check for the given hash on the view model.
 */
internal suspend fun beforeYouPayCheckSuspend(viewModel: BeforeYouPayViewModel, hash: String?) {
    viewModel.checkToken(hash)
}
