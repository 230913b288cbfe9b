package app.profile.payments

import androidx.recyclerview.widget.RecyclerView
import app.binding.AbstractPaymentItemBinding

/** A wallet transaction row, holding its binding. */
class WalletTransactionViewHolder(val binding: AbstractPaymentItemBinding) : RecyclerView.ViewHolder(binding.root)
