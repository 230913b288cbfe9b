/*
 * Turns events from the invoices fragment into UI actions. The constructor's type picks how the
 * untyped argument is cast and what happens next: an alert, the payment web page, the invoice
 * list, the unpaid warning, a toast, the payment methods screen, or a pay confirmation that calls
 * back into the view model. If the argument has the wrong type for that kind, the cast throws
 * ClassCastException.
 */
package app.profile.payments

import android.widget.Toast
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import app.fragment.PaymentWebFragment
import no.talrebex.jalritia.model.Invoice
import no.talrebex.jalritia.ui.profile.ProfileActivity

/**
 * Implements a one-argument function, so an instance can be passed wherever a function of Any? is
 * expected; type is fixed at construction.
 */
class FragmentEventHandler(private val fragment: InvoicesFragment, private val type: Int) : (Any?) -> Unit {
    override fun invoke(arg1: Any?) {
        when(type) {
            0 -> {
                // Only the cast is kept and the Boolean itself is not read; the alert's positive
                // button uses listener index 1.
                arg1 as Boolean
                AlertDialog.Builder(fragment.requireContext())
                    .setMessage(2132018497)
                    .setPositiveButton(2132017248, DialogActionListener(fragment, 1))
                    .setNegativeButton(2132017232) { dialog, _ -> dialog.dismiss() }
                    .show()
            }
            1 -> {
                val url = arg1 as String
                // The host activity must be a ProfileActivity, or this cast throws.
                val activity = fragment.activity as ProfileActivity
                val webFragment = PaymentWebFragment()
                val arguments = Bundle()
                arguments.putString("ARG_WEB_URL", url)
                // The web fragment gets the URL and a fixed request key as arguments, then is
                // shown through the activity's fragment manager under the InvoicePaymentWeb tag.
                arguments.putString("ARG_REQUEST_KEY", "InvoicePaymentWebRequest")
                webFragment.arguments = arguments
                webFragment.show(activity.supportFragmentManager, "InvoicePaymentWeb")
            }
            2 -> {
                val invoices = arg1 as List<Invoice>
                fragment.adapter.submitList(invoices)
            }
            3 -> {
                val warningSummary = arg1 as UnpaidInvoicesWarningSummary?
                fragment.binding?.let { binding ->
                    val view = binding.unpaidInvoicesWarning
                    // This runs only while the binding exists, and the summary must then be
                    // non-null. The count picks the plural form and is also the first format
                    // argument, followed by the formatted total.
                    val unpaidCount = warningSummary!!.unpaidInvoicesCount
                    view.text = view.context.resources.getQuantityString(
                        2131886094,
                        unpaidCount,
                        unpaidCount,
                        fragment.currencyFormatter.format(warningSummary.totalUnpaidAmount)
                    )
                }
            }
            4 -> {
                val resId = arg1 as Int
                // The toast is skipped when the fragment has no context, such as after it is
                // detached.
                fragment.context?.let { ctx ->
                    Toast.makeText(ctx, resId, Toast.LENGTH_LONG).show()
                }
            }
            5 -> {
                val errorMsg = arg1 as String
                fragment.context?.let { ctx ->
                    Toast.makeText(ctx, errorMsg, Toast.LENGTH_LONG).show()
                }
            }
            6 -> {
                val resId = arg1 as Int
                fragment.context?.let { ctx ->
                    Toast.makeText(ctx, resId, Toast.LENGTH_LONG).show()
                }
            }
            7 -> {
                arg1 as Boolean
                val activity = fragment.activity as ProfileActivity
                activity.showFragment(PaymentMethodFragment(), "PaymentMethods")
            }
            8 -> {
                // The callback pays this one invoice only if the dialog result carries KEY_PROCEED
                // as true; a missing key counts as false.
                val event = arg1 as SingleInvoicePaymentConfirmationEvent
                val callback = FragmentResultCallback { _, results ->
                    if (results.getBoolean(MessageDialogFragment.KEY_PROCEED, false)) {
                        fragment.viewModel.payInvoice(event.invoiceId)
                    }
                }
                fragment.showConfirmationDialog(event.formattedCost, event.cardMask, callback)
            }
            9 -> {
                // Same flow as the single case, but a confirmed result pays all invoices.
                val event = arg1 as BulkInvoicePaymentConfirmationEvent
                val callback = FragmentResultCallback { _, results ->
                    if (results.getBoolean(MessageDialogFragment.KEY_PROCEED, false)) {
                        fragment.viewModel.payAllInvoices()
                    }
                }
                fragment.showConfirmationDialog(event.formattedCost, event.cardMask, callback)
            }
            else -> {
                arg1 as Boolean
                // Fallback for any other type: a different alert whose positive button uses
                // listener index 0.
                AlertDialog.Builder(fragment.requireContext())
                    .setMessage(2132017239)
                    .setPositiveButton(2132017182, DialogActionListener(fragment, 0))
                    .setNegativeButton(2132017232) { dialog, _ -> dialog.dismiss() }
                    .show()
            }

        }
    }
}
