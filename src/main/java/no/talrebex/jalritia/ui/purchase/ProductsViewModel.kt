package no.talrebex.jalritia.ui.purchase

import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import purchase.ProductsViewState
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
     * Rebuilt on every products emission.
     */
    val productItems = productsRepository
        .products.map {
            ProductsViewState(
                ongoingProducts = it.getUserProducts(resourcesProvider),
                productsForPurchase = it.getProductsForPurchase(resourcesProvider)
            )
        }

    /**
     * True only for the exact string "ACTIVE"; null metadata or system gives false.
     */
    val systemStatus =
        systemRepository.metadata.map { t ->
            t?.system?.status == "ACTIVE"
        }

    init {
        // Load runs once per ViewModel and is cancelled with viewModelScope when the ViewModel is
        // cleared.
        viewModelScope.launch {
            productsRepository.loadSync()
        }
    }

}
