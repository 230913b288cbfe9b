package products

import no.talrebex.jalritia.model.Product

/**
 * Filters the purchasable products.
 */
internal object PurchasableFilter: (List<Product>?) -> List<Product> {

    /**
     * Returns the purchasable subset of [productList] as a [MutableList].
     */
    override fun invoke(productList: List<Product>?): List<Product> {
        // Keeps input order; an empty input gives an empty list.
        val purchasableProducts = mutableListOf<Product>()
        // Callers must pass a non-null list; null throws.
        for (product in productList!!) {
            if (product.isPurchasable) purchasableProducts.add(product)
        }
        return purchasableProducts
    }
}
