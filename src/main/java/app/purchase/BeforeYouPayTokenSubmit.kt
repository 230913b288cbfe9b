package app.purchase

import no.talrebex.jalritia.ui.purchase.BeforeYouPayViewModel

/**
 * Applies the discount code to the given order on the view model.
 */
internal suspend fun beforeYouPayTokenSubmit(viewModel: BeforeYouPayViewModel, token: String?, hash: String?) {
    viewModel.applyDiscount(token!!, hash!!)
}
