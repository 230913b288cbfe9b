/*
 * Binds WalletTransactionListItemUi rows into data-bound item views and diffs each submitted list
 * through DIFF_CALLBACK. A row click passes the row's order token to the callback given at
 * construction.
 */
package app.profile.payments

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import app.binding.AbstractPaymentItemBinding

class WalletTransactionsAdapter(private val onItemClick: (String) -> Unit) :
    ListAdapter<WalletTransactionListItemUi, WalletTransactionViewHolder>(DIFF_CALLBACK) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WalletTransactionViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val binding = AbstractPaymentItemBinding.inflate(layoutInflater, parent, false)
        return WalletTransactionViewHolder(binding)
    }

    override fun onBindViewHolder(holder: WalletTransactionViewHolder, position: Int) {
        val item = getItem(position)
        val onClick = onItemClick
        with(holder.binding) {
            primaryLabel = item.title
            secondaryLabel = item.description
            subtitleText = item.formattedCost
            // Marks every binding expression dirty. The executePendingBindings call at the end
            // then applies them at once rather than on the next frame, so a recycled row never
            // briefly shows the previous item.
            invalidateAll()
            // A zero icon id means no icon, so the icon area is hidden and no tint is set.
            if (item.typeIconResId != 0) {
                iconDrawable = ContextCompat.getDrawable(holder.itemView.context, item.typeIconResId)
                val color = ContextCompat.getColorStateList(holder.itemView.context, item.typeColorResId)
                setIconTint(color)
                setVisible(true)
            } else {
                setVisible(false)
            }
        }
        // The listener is replaced on every bind so a recycled holder never keeps an earlier
        // item's token; rows without a token do nothing on tap.
        holder.itemView.setOnClickListener { item.orderToken?.let { onClick(it) } }
        holder.binding.executePendingBindings()
    }

    companion object {

        /**
         * The generic cast is unchecked at runtime, so this callback must accept
         * WalletTransactionListItemUi items or comparisons fail later.
         */
        @Suppress("UNCHECKED_CAST")
        internal val DIFF_CALLBACK = ItemDiffCallback(2) as DiffUtil.ItemCallback<WalletTransactionListItemUi>
    }
}
