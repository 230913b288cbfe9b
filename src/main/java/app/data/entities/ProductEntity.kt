package app.data.entities

import time.Timestamp
import kotlin.time.Duration
import kotlinx.serialization.Serializable

/**
 * Only id lacks a default, so it is required when decoding. Other missing fields fall back to
 * empty, zero, null or DISABLED.
 */
@Serializable
public data class ProductEntity(
    public val id: ProductIdEntity,
    val name: String = "",
    val price: Double = 0.0,
    val description: String? = null,
    val productType: ProductTypeEntity? = null,
    val validFrom: Timestamp? = null,
    val validTo: Timestamp? = null,
    val isPurchasable: Boolean = false,
    val duration: Duration = Duration.ZERO,
    val renewalOptMethod: app.data.entities.ProductRenewalOptMethodEntity = ProductRenewalOptMethodEntity.DISABLED,
    val partners: List<PartnerEntity>? = null,
    val connectionPriceMatrices: List<ConnectionPriceMatrixEntity>? = null,
    val freeFloatingDockingFeeAmount: Double? = null,
    val freeMinutesPerDay: Int? = null)
