/*
 * Shows a list of orders with one row each: a type title, a status-dependent subtitle, the
 * formatted cost and a status icon. Each order status is first reduced to a completion state,
 * which supplies the icon and its tint. Only completed rows become clickable, and their click
 * sends a kind 0 ClickDispatcher to the orders fragment to open the receipt. List changes are
 * diffed with the shared DIFF_CALLBACK.
 */
package app.profile.payments

import androidx.recyclerview.widget.DiffUtil
import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.ListAdapter
import app.jalritia.util.CurrencyFormatter
import app.jalritia.util.DateTimeUtils
import java.text.DateFormat
import no.talrebex.jalritia.R
import no.talrebex.jalritia.model.OrderInfo
import no.talrebex.jalritia.model.OrderStatus

internal class OrdersAdapter(
    private val currencyFormatter: CurrencyFormatter, 
    private val receiptOpener: OrdersInfoFragment
) : ListAdapter<OrderInfo, CompletionPendingAdapter>(DIFF_CALLBACK) {
    /**
     * Built once per adapter in init and reused for the date of every completed row.
     */
    private val dateFormatter: DateFormat

    init {
        val dateFormat = DateTimeUtils.dateFormatter()
        this.dateFormatter = dateFormat
    }

    public override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CompletionPendingAdapter {
        val context = parent.getContext()
        val layoutInflater = context.getSystemService("layout_inflater") as LayoutInflater
        val itemView = layoutInflater.inflate(R.layout.completion_pending_list_item, parent, false)
        return CompletionPendingAdapter(itemView)
    }

    public override fun onBindViewHolder(holder: CompletionPendingAdapter, position: Int) {
        val item = this.getItem(position)

        val orderStatus = item.orderStatus
        // Several statuses share one state: CREATED, PENDING_PAYMENT and PENDING_REFUND all show
        // the pending icon, and any status not named here gets UNKNOWN.
        val completionState = when (orderStatus) {
            OrderStatus.COMPLETED -> CompletionState.COMPLETED
            OrderStatus.CREATED, OrderStatus.PENDING_PAYMENT, OrderStatus.PENDING_REFUND -> CompletionState.PENDING
            OrderStatus.PAYMENT_FAILED -> CompletionState.WARNING
            OrderStatus.CANCELLED -> CompletionState.CANCELLED
            else -> CompletionState.UNKNOWN
        }
        val type = item.type
        val context = holder.itemView.getContext()
        holder.title.setText(type.toReadableText(context))

        holder.subtitle.setText(
            when (item.orderStatus) {
                OrderStatus.COMPLETED -> item.date?.let { this.dateFormatter.format(it) } ?: ""
                OrderStatus.PAYMENT_FAILED -> holder.itemView.getContext().getString(R.string.app_order_status_failed)
                OrderStatus.PENDING_PAYMENT -> holder.itemView.getContext().getString(R.string.app_order_status_pending)
                OrderStatus.CANCELLED -> holder.itemView.getContext().getString(R.string.app_order_status_cancelled)
                else -> ""
            }
        )

        holder.cost.setText(this.currencyFormatter.format(item.itemCost))


        val image = completionState.image
        val iconRes = image.iconResId
        // When a state's image has icon resource 0, the icon is hidden with GONE, so it takes no
        // space in the row.
        if (iconRes != 0) {
            holder.icon.setImageResource(iconRes)
            val colorState = ColorStateList.valueOf(
                ContextCompat.getColor(holder.itemView.getContext(), image.iconColorResId)
            )
            holder.icon.setImageTintList(colorState)
            holder.icon.setVisibility(View.VISIBLE)
        } else {
            holder.icon.setVisibility(View.GONE)
        }


        // Only completed orders open their receipt
        if (completionState == CompletionState.COMPLETED) {
            holder.itemView.setClickable(true)
            holder.itemView.setFocusable(true)
            holder.itemView.setOnClickListener(ClickDispatcher(receiptOpener, 0, item))
        } else {
            // Rows are recycled, so a non-completed row must drop any clickability and listener
            // that a completed row may have left on this view.
            holder.itemView.setClickable(false)
            holder.itemView.setFocusable(false)
            holder.itemView.setOnClickListener(null)
        }
    }

    companion object {
        @JvmField
        val DIFF_CALLBACK = ItemDiffCallback(1) as DiffUtil.ItemCallback<OrderInfo>
    }
}
