package app.adapter

import app.graphql.PartnerInfo
import java.util.Date
import no.talrebex.jalritia.type.VehicleCategory2

/**
 * The fragment productFields on Product.
 */
data class ItemDetails(
    val __typename: String,
    val id: String,
    val name: String,
    val descriptionText: String?,
    val price: Double,
    val validFrom: Date?,
    val validTo: Date?,
    val durationMethod: String?,
    val durationMins: Int?,
    val purchasable: Boolean,
    val renewOptMethod: String?,
    val partners: List<PartnerInfo>?,
    val connectionPriceMatrixes: List<ConnectionPriceMatrix>?,
    val freeFloatingDockingFeeAmount: Double?,
    val freeMinutesPerDay: Int?,
) {
    /** connectionPriceMatrixes { priceMatrix { ... } type vehicleCategory } */
    data class ConnectionPriceMatrix(
        val priceMatrix: RemotePriceMatrix,
        val type: String?,
        val vehicleCategory: VehicleCategory2?,
    )
}
