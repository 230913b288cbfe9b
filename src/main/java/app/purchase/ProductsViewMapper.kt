/*
 * Converts raw view model data into UI state, choosing the conversion by the type code fixed at
 * construction. Code 0 maps a product list to list items, and any other code maps system metadata
 * to the registration fee warning. Input of the wrong type fails with a ClassCastException.
 */
package app.purchase

import no.talrebex.jalritia.R
import no.talrebex.jalritia.model.Product
import no.talrebex.jalritia.model.SystemMetadata
import no.talrebex.jalritia.ui.purchase.ProductsViewModel

class ProductsViewMapper(
    private val model: ProductsViewModel,
    private val type: Int
) : (Any?) -> Any? {
    override fun invoke(it: Any?): Any? {
        return when (type) {
            // A price of 0.0 hides the price and uses the expand label. So 0.0 gives an expand
            // row, while 49.0 gives a visible price with the choose label.
            0 -> (it as List<Product>).map { item ->
                ProductListItemUi(
                    productId = item.id,
                    title = item.name,
                    formattedPrice = model.currencyFormatter.format(item.price),
                    isPriceVisible = item.price != 0.0,
                    purchaseButtonTextResId = if (item.price == 0.0) {
                        R.string.expand_subscription
                    } else {
                        R.string.choose_subscription
                    }
                )
            }

            else -> {
                val metadata = it as SystemMetadata
                // Visible only when the fee is enabled and the user has no API token yet.
                RegistrationFeeWarningViewState(
                    warningText = model.resourcesProvider.getString(
                        R.string.additional_costs_charged,
                        metadata.cityName,
                        model.currencyFormatter.format(metadata.registrationFeeAmount)
                    ),
                    isVisible = metadata.registrationFeeEnabled
                            && !model.authRepository.hasApiToken()
                )
            }
        }
    }
}
