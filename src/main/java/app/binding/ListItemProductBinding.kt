/*
 * Holds the views of one product row. inflate inflates list_item_product, attaches it to the
 * parent only when asked, and looks up the title, price and two buttons under the row's root.
 */
package app.binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import no.talrebex.jalritia.R

/**
 * The views of one row of the product list.
 */
class ListItemProductBinding(
    val root: View,
    val titleView: TextView,
    val priceView: TextView,
    val detailsButton: Button,
    val purchaseButton: Button
) {
    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ListItemProductBinding {
            val root = inflater.inflate(R.layout.list_item_product, parent, attachToParent)
            // Each findViewById call takes its view type from the matching constructor parameter.
            // Since those parameters are non-null, a missing id makes construction throw.
            return ListItemProductBinding(
                root,
                root.findViewById(R.id.productTitle),
                root.findViewById(R.id.productPrice),
                root.findViewById(R.id.productDetailsButton),
                root.findViewById(R.id.productPurchaseButton)
            )
        }
    }
}
