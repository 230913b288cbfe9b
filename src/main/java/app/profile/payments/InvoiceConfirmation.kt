package app.profile.payments

import androidx.fragment.app.FragmentResultListener

/** The callback of an invoice payment confirmation; its result carries KEY_PROCEED. */
typealias FragmentResultCallback = FragmentResultListener

/** The preview of one invoice's payment is the confirmation event that the fragment shows. */
typealias InvoicePaymentPreviewInfo = SingleInvoicePaymentConfirmationEvent

/** The keys of a confirmation dialog's result. */
object MessageDialogFragment {
    const val KEY_PROCEED = "KEY_PROCEED"
}

/** The unpaid total handed to the block. */
fun UnpaidInvoicesWarningSummary.handle(block: Double.() -> Unit) = totalUnpaidAmount.block()
