/*
 * Compares list items for DiffUtil, with the constructor's type picking the item class. Identity
 * checks use a key field and content checks use equals. Every type except 4 casts without
 * checking, so a list holding another class throws.
 */
package app.profile.payments

import androidx.recyclerview.widget.DiffUtil
import app.common.ListItem
import app.purchase.ProductListItemUi
import triphistory.TripHistoryDataItem
import triphistory.TripHistoryHeaderItem
import app.ui.vehicle.VehicleSelectionListItemUi
import no.talrebex.jalritia.model.CountryListItem
import no.talrebex.jalritia.model.Invoice
import no.talrebex.jalritia.model.OrderInfo

class ItemDiffCallback(private val type: Int) : DiffUtil.ItemCallback<Any>() {
    override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean = when(type) {
        0 -> oldItem as Invoice == newItem as Invoice
        1 -> oldItem as OrderInfo == newItem as OrderInfo
        2 -> oldItem as WalletTransactionListItemUi == newItem as WalletTransactionListItemUi
        3 -> oldItem as ProductListItemUi == newItem as ProductListItemUi
        4 -> {
            // Trip history lists mix data and header items; a data item and a header item are
            // never equal or the same item.
            if (oldItem is TripHistoryDataItem && newItem is TripHistoryDataItem
                || oldItem is TripHistoryHeaderItem && newItem is TripHistoryHeaderItem)
            {
                oldItem == newItem
            } else false
        }
        5 -> oldItem as VehicleSelectionListItemUi == newItem as VehicleSelectionListItemUi
        6 -> oldItem as CountryListItem == newItem as CountryListItem
        else -> {oldItem as ListItem == newItem as ListItem }

    }
    override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean = when(type) {
        0 -> (oldItem as Invoice).token == (newItem as Invoice).token
        1 -> (oldItem as OrderInfo).orderToken == (newItem as OrderInfo).orderToken
        2 -> (oldItem as WalletTransactionListItemUi).id == (newItem as WalletTransactionListItemUi).id
        3 -> (oldItem as ProductListItemUi).productId == (newItem as ProductListItemUi).productId
        4 -> {
            if (oldItem is TripHistoryDataItem && newItem is TripHistoryDataItem) {
                // Data items match by itemId and headers by headerId, so an id shared across the
                // two kinds cannot cause a match.
                oldItem.itemId == newItem.itemId
            } else if (oldItem is TripHistoryHeaderItem && newItem is TripHistoryHeaderItem) {
                oldItem.headerId == newItem.headerId
            } else {
                false
            }
        }
        5 -> (oldItem as VehicleSelectionListItemUi).vehicleId == (newItem as VehicleSelectionListItemUi).vehicleId
        // Identity here is equal hash codes rather than a key field, so whatever feeds
        // CountryListItem's hashCode decides which rows DiffUtil treats as the same.
        6 -> (oldItem as CountryListItem).hashCode() == (newItem as CountryListItem).hashCode()
        else -> { (oldItem as ListItem).id == (newItem as ListItem).id }

    }
}
