/*
 * Asks the products repository to fetch products, suspending until done.
 */
package app.purchase

import no.talrebex.jalritia.ui.purchase.ProductsViewModel

internal suspend fun ProductsViewModel.loadProducts() {
    productsRepository.fetchProducts()
}
