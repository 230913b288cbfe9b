package app.purchase

import androidx.recyclerview.widget.RecyclerView
import app.binding.ListItemProductBinding

/**
 * A row of the product list, holding its views.
 */
class ProductViewHolder(val binding: ListItemProductBinding) : RecyclerView.ViewHolder(binding.root)
