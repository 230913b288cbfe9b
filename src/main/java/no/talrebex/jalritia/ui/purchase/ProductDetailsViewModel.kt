/*
 * Builds the detail screen's state for one product chosen by productIdInput. The product is
 * observed from the repository and mapped into a title and vehicle pricing. It is also merged with
 * the hidePrice flag in updateDetails into a single ProductDetailsViewState, which is rebuilt
 * whenever either source changes.
 */
package no.talrebex.jalritia.ui.purchase

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import app.pricing.PricingHelper
import app.purchase.ProductCategoriesMapper
import app.purchase.ProductDetailsViewState
import app.vehicle.VehiclePricingUi
import app.jalritia.FeatureToggleManager
import app.jalritia.ProductRepository
import resources.ResourcesProvider
import app.jalritia.util.CurrencyFormatter

class ProductDetailsViewModel(
    productsRepository: ProductRepository,
    val featureTogglesRepository: FeatureToggleManager,
    val currencyFormatter: CurrencyFormatter,
    val pricingHelper: PricingHelper,
    val resourcesProvider: ResourcesProvider
) : ViewModel() {

    val hidePrice = MutableLiveData(false)
    val productIdInput = MutableLiveData<String>()

    /**
     * Each new id replaces the observed product, and nothing is emitted until an id is set.
     */
    val product = productIdInput.switchMap {
        productsRepository
            .observeProduct(it)
    }
    val details = MediatorLiveData(ProductDetailsViewState())

    val productTitle = product.map { it?.getDisplayTitle(resourcesProvider) }

    /** The product's price lines per vehicle category. */
    @Suppress("UNCHECKED_CAST")
    val vehiclePricing = product.map { ProductCategoriesMapper(this, 2)(it) as List<VehiclePricingUi> }

    init {
        details.addSource(product) { updateDetails() }
        details.addSource(hidePrice) { updateDetails() }
    }

    /**
     * A null product resets details to the default state. Otherwise the price is shown only when
     * it is not hidden and non-zero: a price of 0.0 stays hidden even with hidePrice false, and
     * 49.0 stays hidden when hidePrice is true.
     */
    private fun updateDetails() {
        val productValue = product.value
        val hidePriceValue = hidePrice.value ?: false

        details.value = when (productValue) {
            null -> ProductDetailsViewState()
            else -> {
                val name = productValue.name
                // A null description becomes an empty string so the view state always gets text.
                val description = productValue.description.orEmpty()
                val priceText = currencyFormatter.format2(productValue.price)
                val shouldShowPrice = hidePriceValue.not() && productValue.price != 0.0
                ProductDetailsViewState(name, description, priceText, shouldShowPrice)
            }
        }
    }

    companion object {
        /**
         * Lets callers recompute details without a change in product or hidePrice.
         */
        fun refreshViewState(viewModel: ProductDetailsViewModel) = viewModel.updateDetails()
    }

    override fun onCleared() {
        super.onCleared()
        details.removeSource(product)
        details.removeSource(hidePrice)
    }
}
