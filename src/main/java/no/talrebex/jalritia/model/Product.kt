package no.talrebex.jalritia.model

import app.adapter.ItemDetails
import java.util.Date
import kotlin.time.Duration
import kotlin.time.Duration.Companion.minutes
import no.talrebex.jalritia.R
import resources.ResourcesProvider

/**
 * A product of the catalogue (a subscription or a pass) with its price matrices per vehicle
 * category.
 */
data class Product(
    val id: ProductId,
    val name: String = "",
    val price: Double = 0.0,
    val description: String? = null,
    val productType: ProductType? = null,
    val validFrom: Date? = null,
    val validTo: Date? = null,
    val isPurchasable: Boolean = false,
    val duration: Duration = Duration.ZERO,
    val renewOptMethod: ProductRenewalOptMethod = ProductRenewalOptMethod.DISABLED,
    val partners: List<Partner>? = null,
    val connectionPriceMatrices: List<PriceMatrixToVehicleCategory>? = null,
    val freeFloatingDockingFeeAmount: Double? = null,
    val freeMinutesPerDay: Int? = null,
) {
    /**
     * The longest trip the trip price matrix of [vehicleCategory] prices, in minutes: the sum of
     * its periods. Null when there is no such matrix or its last period runs without end.
     */
    fun getPriceMatrixTripDurationLimitInMin(vehicleCategory: VehicleCategory): Int? {
        val matrix = connectionPriceMatrices?.firstOrNull {
            it.vehicleCategory == vehicleCategory &&
                it.type == PriceMatrixToVehicleCategory.ConnectionPriceMatrixType.TRIP
        }?.priceMatrix ?: return null
        if (matrix.isLastPeriodInfinite) return null
        return matrix.items
            .filter { it.type == PriceMatrixItemType.PERIOD }
            .sumOf { it.numberOfPeriods * it.periodDurationInMin }
    }

    /** Whether the product renews at its end, by the user's choice or by itself. */
    val isRenewable: Boolean
        get() = renewOptMethod == ProductRenewalOptMethod.OPT_IN || renewOptMethod == ProductRenewalOptMethod.OPT_OUT ||
            renewOptMethod == ProductRenewalOptMethod.AUTOMATIC

    /** The title a screen shows for the product: its name, or the details title where it has none. */
    fun getDisplayTitle(resources: ResourcesProvider): String = name.ifBlank { resources.getString(R.string.product_details) }

    companion object {
        /** A fixed sample product, built without remote data. */
        fun mock() = Product(ProductId("1"), name = "Sample product", isPurchasable = true)

        /** Unknown duration or renewal methods read as none and DISABLED. */
        fun from(fields: ItemDetails) =
            Product(
                id = ProductId(fields.id),
                name = fields.name,
                price = fields.price,
                description = fields.descriptionText,
                productType = ProductType.entries.firstOrNull { it.name.equals(fields.durationMethod, ignoreCase = true) },
                validFrom = fields.validFrom,
                validTo = fields.validTo,
                isPurchasable = fields.purchasable,
                duration = fields.durationMins?.minutes ?: Duration.ZERO,
                renewOptMethod = ProductRenewalOptMethod.entries
                    .firstOrNull { it.name.equals(fields.renewOptMethod, ignoreCase = true) } ?: ProductRenewalOptMethod.DISABLED,
                partners = fields.partners?.map(Partner::from),
                connectionPriceMatrices = fields.connectionPriceMatrixes?.let(PriceMatrixToVehicleCategory::from),
                freeFloatingDockingFeeAmount = fields.freeFloatingDockingFeeAmount,
                freeMinutesPerDay = fields.freeMinutesPerDay,
            )
    }
}
