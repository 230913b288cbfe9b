/*
 * Dialog button listener that asks the invoices fragment's view model to confirm payment on every
 * click, whichever button index it was built with.
 */
package app.profile.payments

import android.content.DialogInterface

internal class DialogActionListener(private val handler: InvoicesFragment, private val buttonIndex: Int) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        when (buttonIndex) {
            0 -> handler.viewModel.confirmPayment()
            1 -> handler.viewModel.confirmPayment()
            else -> handler.viewModel.confirmPayment()
        }
    }
}
