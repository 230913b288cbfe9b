/*
 * Provides the product list screen with list items mapped from the repository's products and a
 * system status mapped from system metadata. Both are LiveData maps, recomputed whenever their
 * source emits. Creating the ViewModel starts loadProducts once in viewModelScope, so that work is
 * cancelled when the ViewModel is cleared.
 */
package no.talrebex.jalritia.ui.purchase

import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import app.purchase.ProductListItemUi
import app.purchase.ProductsViewMapper
import app.purchase.loadProducts
import app.jalritia.AuthTokenStore
import app.jalritia.ProductRepository
import app.jalritia.SystemMetadataRepository
import resources.ResourcesProvider
import app.jalritia.util.CurrencyFormatter

class ProductsViewModel(
    val productsRepository: ProductRepository,
    systemRepository: SystemMetadataRepository,
    val authRepository: AuthTokenStore,
    val currencyFormatter: CurrencyFormatter,
    val resourcesProvider: ResourcesProvider
) : ViewModel() {

    /**
     * The mapper's result is cast unchecked to List<ProductListItemUi>, so a result of another
     * shape fails only when the list's elements are read.
     */
    @Suppress("UNCHECKED_CAST")
    val productItems = productsRepository
        .products.map {
            ProductsViewMapper(this, 0)(it) as List<ProductListItemUi>
        }

    /**
     * The registration-fee warning, shown to a signed-out user where the system charges the fee.
     */
    val systemStatus =
        systemRepository.metadataLiveData.map(ProductsViewMapper(this, 1))

    init {
        viewModelScope.launch {
            loadProducts()
        }
    }

}
