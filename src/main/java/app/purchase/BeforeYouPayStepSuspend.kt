package app.purchase

import no.talrebex.jalritia.ui.purchase.BeforeYouPayViewModel

/**
 * Advances to the next step for the given hash on the view model.
 */
internal suspend fun beforeYouPayStepSuspend(viewModel: BeforeYouPayViewModel, hash: String?) {
    viewModel.nextStep(hash)
}
