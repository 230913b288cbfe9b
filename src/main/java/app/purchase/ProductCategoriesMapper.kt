/*
 * Turns a product into one pricing UI model per vehicle category, or, in modes 0 and 1, only asks
 * the view model to refresh its view state. For each category of the product's connection price
 * matrices, it builds reservation and trip price lines through the view model's pricing helper.
 * Feature toggles then decide whether docking fee lines are added and whether the category counts
 * as reservable. The result is packed into a VehiclePricingUi.
 */
package app.purchase

import app.vehicle.VehiclePricingUi
import no.talrebex.jalritia.model.PriceMatrixToVehicleCategory.ConnectionPriceMatrixType
import no.talrebex.jalritia.model.Product
import no.talrebex.jalritia.model.VehicleCategory
import no.talrebex.jalritia.ui.purchase.ProductDetailsViewModel

// The mode selects which of the view model's callbacks this function performs
class ProductCategoriesMapper(
        private val viewModel: ProductDetailsViewModel,
        private val mode: Int
) : (Any?) -> Any? {

    override fun invoke(input: Any?): Any? {
        // Modes 0 and 1 both refresh the view state and return Unit; any other mode treats the
        // input as a Product.
        when (mode) {
            0 -> {
                ProductDetailsViewModel.refreshViewState(viewModel)
                return Unit
            }
            1 -> {
                ProductDetailsViewModel.refreshViewState(viewModel)
                return Unit
            }
            else -> {
                // A null product, or one whose price matrices are null, yields an empty list.
                val product = input as Product?
                if (product == null) {
                    return emptyList<VehiclePricingUi>()
                }
                // One category per price matrix, in matrix order, so two matrices of the same
                // category give two entries.
                val categories: List<VehicleCategory> = product.connectionPriceMatrices
                        ?.map { it.vehicleCategory }
                        ?: emptyList()

                return categories.map { category ->
                    val type = ConnectionPriceMatrixType.RESERVATION
                    val reservationLines = viewModel.pricingHelper.createPriceLines(
                            viewModel.resourcesProvider, product, category, type
                    )
                    var tripLines = viewModel.pricingHelper.createPriceLines(
                            viewModel.resourcesProvider,
                            product,
                            category,
                            ConnectionPriceMatrixType.TRIP
                    )
                    // With free floating enabled and a docking fee present, the fee lines are
                    // placed before the trip lines.
                    if (viewModel.featureTogglesRepository.isFreeFloatingEnabled() && product.freeFloatingDockingFeeAmount != null) {
                        val dockingFeeLines = viewModel.pricingHelper.createDockingFeeLines(
                                viewModel.resourcesProvider, product.freeFloatingDockingFeeAmount
                        )
                        tripLines = dockingFeeLines + tripLines
                    }
                    // Reservable needs both the toggle and at least one reservation line; with the
                    // toggle off it is false even when lines exist.
                    val isReservable: Boolean = (viewModel.featureTogglesRepository
                            .isVehicleReservationEnabled()
                            && !reservationLines.isEmpty())
                    val vehicleIcon = category.icon
                    // Only the first character is upper-cased, e.g. "bike" becomes "Bike".
                    val vehicleName = category.getLocalisedName(viewModel.resourcesProvider)
                            .replaceFirstChar { it.uppercaseChar() }
                    // A category with trip lines but no reservation lines gets false here, because
                    // it is not reservable.
                    val shouldShowTripPricing = tripLines.isNotEmpty() && isReservable
                    VehiclePricingUi(vehicleIcon, vehicleName, isReservable, reservationLines, shouldShowTripPricing, tripLines)
                }
            }
        }
    }
}
