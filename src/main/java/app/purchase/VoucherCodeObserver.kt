package app.purchase

import no.talrebex.jalritia.ui.purchase.VoucherCodeInputViewModel

/** Observer that refreshes the view model's submit state whenever one of its sources changes. */
class VoucherCodeObserver(val viewModel: VoucherCodeInputViewModel, val index: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        // Both branches recompute the submit state; the observed value itself is ignored, whatever
        // its source type.
        when (index) {
            0 -> { // String source
                VoucherCodeInputViewModel.updateSubmitEnabled(viewModel)
            }
            else -> { // Boolean source
                VoucherCodeInputViewModel.updateSubmitEnabled(viewModel)
            }
        }
    }
}
