/*
 * Display data for one product list row: id, title, optional price, price visibility and button
 * label resource.
 */
package app.purchase

import androidx.annotation.StringRes
import no.talrebex.jalritia.model.ProductId

data class ProductListItemUi(
        val productId: ProductId,
        val title: String,
        val formattedPrice: String?,
        val isPriceVisible: Boolean,
        @StringRes
        val purchaseButtonTextResId: Int
)
