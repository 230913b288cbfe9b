/*
 * Keeps products in LiveData both as a list and as an id-keyed map, with a derived list of the
 * purchasable ones.
 */
package products

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map

import no.talrebex.jalritia.model.Product
import no.talrebex.jalritia.model.ProductId

class ProductStore {

    val productsById = MutableLiveData<Map<ProductId, Product>>(emptyMap())

    val products = MutableLiveData<List<Product>>(emptyList())

    val purchasableProducts: LiveData<List<Product>> = products.map(PurchasableFilter)

    fun setProducts(newProducts: List<Product>) {
        products.value = newProducts
        // associateBy keeps the last product for a duplicate id, so the map can have fewer entries
        // than the list.
        productsById.value = newProducts.associateBy(Product::id)
    }

    /**
     * Only the map is updated, so an added product can be found by id but does not appear in
     * products or purchasableProducts.
     */
    fun addProduct(product: Product) {
        val productMap = productsById.value?.toMutableMap() ?: LinkedHashMap()
        productMap[product.id] = product
        productsById.value = productMap
    }
}
