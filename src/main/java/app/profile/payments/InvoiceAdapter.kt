/*
 * Binds invoices into list rows. Each invoice's processing flag, status and subtype become an icon
 * state, three text lines, an amount and an optional action button. Items enter as Any through
 * ItemDiffCallback in invoice mode and are cast back to Invoice on bind, so the list must hold
 * only invoices. Row and button clicks go to the invoices fragment through listeners that carry
 * the invoice and an index.
 */
package app.profile.payments

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.content.res.ColorStateList
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.ListAdapter
import app.jalritia.util.CurrencyFormatter
import app.jalritia.util.DateTimeUtils
import java.text.DateFormat
import java.util.Locale
import no.talrebex.jalritia.R
import no.talrebex.jalritia.model.Invoice
import no.talrebex.jalritia.model.InvoiceItemTrip
import no.talrebex.jalritia.model.InvoiceStatus
import no.talrebex.jalritia.model.PenaltyInvoice
import no.talrebex.jalritia.model.TripInvoice

internal class InvoiceAdapter(
    private val currencyFormatter: CurrencyFormatter,
    private val invoiceActionsHandler: InvoicesFragment
) : ListAdapter<Any, PaymentMethodViewHolder>(DIFF_CALLBACK) {

    /**
     * Uses the medium date style in the device locale for period and charge dates; paid timestamps
     * use the separate date-time formatter.
     */
    private val dateFormatter = DateFormat.getDateInstance(DateFormat.MEDIUM, Locale.getDefault())
    private val dateTimeFormatter = DateTimeUtils.dateTimeFormatter()

    /**
     * Inflates list_item_invoice without attaching it; every row uses this layout whatever the
     * viewType.
     */
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): PaymentMethodViewHolder = PaymentMethodViewHolder(
        (parent.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
            .inflate(R.layout.list_item_invoice, parent, false)
    )

    override fun onBindViewHolder(holder: PaymentMethodViewHolder, position: Int) {
        val invoice = getItem(position) as Invoice

        // isProcessing wins over status, so a processing paid invoice still shows as PENDING. OPEN
        // and COLLECTION_FAILED both map to WARNING, and statuses not listed become UNKNOWN.
        val invoiceState = when {
            invoice.isProcessing -> InvoiceState.PENDING
            else -> when (invoice.invoiceStatus) {
                InvoiceStatus.PAID -> InvoiceState.COMPLETED
                InvoiceStatus.DRAFT -> InvoiceState.PENDING
                InvoiceStatus.OPEN,
                InvoiceStatus.COLLECTION_FAILED -> InvoiceState.WARNING
                InvoiceStatus.UNCOLLECTIBLE,
                InvoiceStatus.VOID -> InvoiceState.CANCELLED
                else -> InvoiceState.UNKNOWN
            }
        }

        // These whens have no else, so they rely on TripInvoice and PenaltyInvoice covering every
        // Invoice.
        holder.primaryText.text = when(invoice) {
            is TripInvoice -> {
                // Counts only trip items, so other item kinds on the invoice don't raise the
                // plural count.
                val tripsCount = invoice.items.count { it is InvoiceItemTrip }
                holder.itemView.context.resources.getQuantityString(R.plurals.invoice_trips_count, tripsCount, tripsCount)
            }
            is PenaltyInvoice -> {
                holder.itemView.context.getString(R.string.invoice_fee)
            }
        }

        holder.secondaryText.text = when (invoice) {
            is TripInvoice -> {
                val periodStart = dateFormatter.format(invoice.periodStart)
                val periodEnd = dateFormatter.format(invoice.periodEnd)
                // Compares the formatted text, so a period that starts and ends on the same
                // calendar day shows one date instead of a range.
                if (periodStart == periodEnd) {
                    periodStart
                } else {
                    "$periodStart - $periodEnd"
                }
            }

            is PenaltyInvoice -> {
                holder.itemView.context.getString(R.string.invoice_charge_on, dateFormatter.format(invoice.periodStart))
            }
        }

        // As with the state, processing overrides the status text. A draft trip invoice shows its
        // period end and total limit; a draft penalty invoice shows its own description.
        holder.expiryText.text = when {
            invoice.isProcessing -> {
                holder.itemView.context.getString(R.string.payment_processing)
            }

            else -> when (invoice.invoiceStatus) {
                InvoiceStatus.DRAFT -> {
                    when(invoice) {
                        is TripInvoice -> {
                            holder.itemView.context.getString(R.string.upcoming_threshold_invoice_description,
                                dateFormatter.format(invoice.periodEnd), currencyFormatter.format(invoice.totalLimit))
                        }

                        is PenaltyInvoice -> {
                            invoice.description
                        }
                    }
                }

                InvoiceStatus.OPEN -> {
                    holder.itemView.context.getString(R.string.unpaid)
                }

                InvoiceStatus.PAID -> {
                    // A paid invoice must have paidAt set, or the !! throws.
                    dateTimeFormatter.format(invoice.paidAt!!)
                }

                InvoiceStatus.COLLECTION_FAILED -> {
                    holder.itemView.context.getString(R.string.payment_failed)
                }

                InvoiceStatus.UNCOLLECTIBLE, InvoiceStatus.VOID -> {
                    holder.itemView.context.getString(R.string.invoice_canceled)
                }

                else -> {
                    ""
                }
            }
        }

        holder.statusText.text = currencyFormatter.format(invoice.totalCost)

        // A zero icon resource means the state has no status icon
        val style = invoiceState.style
        val iconRes = style.iconRes
        if (iconRes != 0) {
            holder.statusIcon.setImageResource(iconRes)
            holder.statusIcon.imageTintList =
                ColorStateList.valueOf(ContextCompat.getColor(holder.itemView.context, style.tintColorRes))
            holder.statusIcon.visibility = View.VISIBLE
        } else {
            holder.statusIcon.visibility = View.GONE
        }

        // Index 0 marks a row click; the action button below uses index 1 with the same invoice.
        holder.itemView.setOnClickListener(InvoiceClickListener(invoiceActionsHandler, invoice, 0))

        // Both branches set visibility and the listener because holders are recycled; otherwise a
        // reused row could keep another invoice's button.
        if (invoice.isPayable) {
            holder.actionButton.visibility = View.VISIBLE
            // The label follows status: collect for drafts, retry for failed collections, pay for
            // anything else that is payable.
            holder.actionButton.text = when (invoice.invoiceStatus) {
                InvoiceStatus.DRAFT -> holder.itemView.context.getString(R.string.collect_invoice_btn)
                InvoiceStatus.COLLECTION_FAILED -> holder.itemView.context.getString(R.string.invoice_details_retry_payment_btn)
                else -> holder.itemView.context.getString(R.string.pay_invoice_btn)
            }
            holder.actionButton.setOnClickListener(InvoiceClickListener(invoiceActionsHandler, invoice, 1))
            // Stays visible but disabled while a payment is in progress.
            holder.actionButton.isEnabled = !invoice.isProcessing
        } else {
            holder.actionButton.visibility = View.GONE
            holder.actionButton.setOnClickListener(null)
        }
    }

    companion object {
        /**
         * Type 0 puts ItemDiffCallback in invoice mode: the same token means the same item, and
         * full equality means unchanged content.
         */
        val DIFF_CALLBACK = ItemDiffCallback(0)
    }

}
