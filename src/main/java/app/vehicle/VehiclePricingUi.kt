package app.vehicle

import androidx.annotation.DrawableRes
import no.talrebex.jalritia.model.PriceMatrixLine

/**
 * The prices of one vehicle category of a product: its icon and name, the reservation lines when
 * it can be reserved, and the trip lines.
 */
data class VehiclePricingUi(
    @DrawableRes val icon: Int,
    val name: String,
    val isReservable: Boolean,
    val reservationLines: List<PriceMatrixLine>,
    val shouldShowTripPricing: Boolean,
    val tripLines: List<PriceMatrixLine>
)
