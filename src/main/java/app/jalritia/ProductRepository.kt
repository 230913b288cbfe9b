/*
 * Keeps the local product store in step with the platform service: fetches write into the store,
 * and every read, whether a snapshot, LiveData or Flow, comes from the store's map keyed by
 * ProductId. The bulk and single product fetches catch and log every failure, so callers only see
 * an unchanged store, while the system product fetch and the voucher check let errors reach the
 * caller.
 */
package app.jalritia

import androidx.lifecycle.LiveData
import androidx.lifecycle.asFlow
import androidx.lifecycle.map
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map as mapFlow
import app.platform.PlatformRepository
import products.ProductStore
import no.talrebex.jalritia.model.Product
import no.talrebex.jalritia.model.ProductId
import logging.AppLog

class ProductRepository(
    val systemIdRepository: SystemIdRepository,
    val localDataSource: ProductStore,
    val remoteDataSource: PlatformRepository
) {

    val products: LiveData<List<Product>> = localDataSource.purchasableProducts

    val apiService: PlatformRepository get() = remoteDataSource

    val systemProvider: SystemIdRepository get() = systemIdRepository

    suspend fun loadSync() = fetchProducts()

    /** The stored product [productId], following later loads; null until it is loaded. */
    fun findProduct(productId: String): Flow<Product?> = localDataSource.productsById.asFlow().mapFlow { it[ProductId(productId)] }

    /**
     * The product a voucher code gives in the current system, stored for the screens that show it
     * next; an unknown code is thrown.
     */
    suspend fun validateVoucherCode(code: String): Product =
        remoteDataSource.validateValueCode(systemIdRepository.systemId, code).also { localDataSource.addProduct(it) }

    suspend fun fetchProduct(productId: String) {
        try {
            val fetchProductById = remoteDataSource.fetchProductById(productId)
            AppLog.d("Product by id $productId fetched successfully.")
            localDataSource.addProduct(fetchProductById)
        } catch (e: Throwable) {
            AppLog.e(e, "An error occurred while fetching product by id $productId")
        }
    }

    fun getProduct(productId: String): Product? {
        // Reads the current snapshot only, so it returns null before the store's map has a value
        // or when the id is absent; observeProduct follows later loads instead.
        return localDataSource.productsById.value
            ?.get(ProductId(productId))
    }

    fun getProduct(productId: ProductId): Product? = getProduct(productId.value)

    fun observeProduct(productId: ProductId): LiveData<Product?> = observeProduct(productId.value)

    fun observeProduct(productId: String): LiveData<Product?> {
        // Re-runs on every change of the whole map, so observers are called again even when only
        // other products changed.
        return localDataSource.productsById.map { it[ProductId(productId)] }
    }

    suspend fun fetchProducts() {
        try {
            val fetchProducts = remoteDataSource.fetchProducts()
            AppLog.d("${fetchProducts.size} products fetched successfully.")
            // The whole fetched list goes to setProducts, while single results go through
            // addProduct.
            localDataSource.setProducts(fetchProducts)
        } catch (e: Throwable) {
            AppLog.e(e, "An error occurred while fetching products.")
        }
    }

    /**
     * A null productId is passed on as it is; on failure the exception propagates and nothing is
     * stored.
     */
    suspend fun fetchSystemProduct(productId: String?): Product {
        val fetchProductById =
            remoteDataSource.fetchSystemProductById(systemIdRepository.systemId, productId)
        // Stored before returning, so observers of productsById get the product as well as the
        // caller.
        localDataSource.addProduct(fetchProductById)
        return fetchProductById
    }
}
