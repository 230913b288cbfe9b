/*
 * Immutable product details screen state; every field defaults to empty or hidden.
 */
package app.purchase

data class ProductDetailsViewState(
        val productName: String = "",
        val productDescription: String = "",
        val productCostFormatted: String = "",
        val isProductCostVisible: Boolean = false
)
