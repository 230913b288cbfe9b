/*
 * Click listener for an invoice row, whose behaviour is picked by mode. Mode 0 opens the invoice's
 * plain page in a custom tab through the hosting ProfileActivity. Any other mode checks the user's
 * payment method and posts at most one event on the fragment's view model: a refresh when there is
 * no user or no method, an update when the method has expired, or a payment confirmation preview
 * otherwise.
 */
package app.profile.payments

import android.view.View
import browser.UrlOpenCallback
import customtabs.CustomTabsLauncher
import no.talrebex.jalritia.R
import no.talrebex.jalritia.model.CardPaymentMethod
import no.talrebex.jalritia.model.Invoice
import no.talrebex.jalritia.ui.profile.ProfileActivity

class InvoiceClickListener(
    private val handler: InvoicesFragment,
    private val invoice: Invoice,
    private val mode: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (mode) {
            0 -> {
                val invoiceToken = invoice.token
                val activity = handler.activity as ProfileActivity
                // The path is built from the invoice token and then resolved by embeddedWebPages,
                // so a token abc gives the path /invoices/abc/plain.
                val url = activity.embeddedWebPages.getUrl("/invoices/" + invoiceToken + "/plain")
                CustomTabsLauncher.open(activity, activity.customTabsIntent, url, UrlOpenCallback(activity.getString(R.string.custom_tabs_invoice_title)))
            }
            else -> {
                val invoiceId = invoice.id
                val vm = handler.viewModel

                // Make sure we have a valid user and that payment method has been added.
                val user = vm.userRepository.user
                if (user == null || !user.hasPaymentMethod()) {
                    vm.invoiceRefreshEvent.value = true
                    return
                }

                // Expired payment method
                if (user.paymentMethodExpired()) {
                    vm.invoiceUpdateEvent.value = true
                    return
                }

                // The invoice is looked up again by id in the current map, so a row whose invoice
                // has since gone posts no event.
                val invoice = vm.invoicesById.value?.get(invoiceId)
                    ?: // Make sure the invoice still exists
                    return
                val amount = vm.currencyFormatter.format(invoice.totalCost)
                // The preview pairs the invoice id and the formatted total with the card's last
                // four digits.
                val previewInfo = InvoicePaymentPreviewInfo(invoiceId, amount, (user.paymentMethod as CardPaymentMethod).last4Digits)
                vm.invoiceConfirmationEvent.value = previewInfo
            }
        }
    }
}
