/*
 * Serializable renewal variant carrying a product's price and its scheduled renewal instant;
 * lacking @SerialName, it serializes under its fully qualified class name.
 */
package app.data.entities

import kotlinx.datetime.Instant
import kotlinx.serialization.Serializable

@Serializable
data class ProductRenewalScheduledEntity(
    override val productId: ProductIdEntity,
    val productPrice: Double,
    val scheduledAt: Instant,
) : ProductRenewalEntity() {

    override fun toString(): String =
        "ProductRenewalScheduledEntity(productId=$productId, " +
                "productPrice=$productPrice, " +
                "scheduledAt=$scheduledAt" +
                ")"
}
