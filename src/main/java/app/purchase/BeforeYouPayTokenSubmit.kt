package app.purchase

import no.talrebex.jalritia.ui.purchase.BeforeYouPayViewModel

/**
 * Hands the token and hash to the view model unchanged.
 */
internal suspend fun beforeYouPayTokenSubmit(viewModel: BeforeYouPayViewModel, token: String?, hash: String?) {
    viewModel.submitToken(token, hash)
}
