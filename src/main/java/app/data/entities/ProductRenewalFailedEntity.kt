/*
 * A failed product renewal that carries the product id and product name, serialized by
 * ProductRenewalFailedSerializer.
 */
package app.data.entities

import kotlinx.serialization.Serializable

@Serializable(with = ProductRenewalFailedSerializer::class)
data class ProductRenewalFailedEntity(
    override val productId: ProductIdEntity,
    val productName: String,
) : ProductRenewalEntity()
