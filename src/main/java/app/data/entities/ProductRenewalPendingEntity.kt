/*
 * A pending renewal of one product, written by its own serializer.
 */
package app.data.entities

import kotlinx.serialization.Serializable

@Serializable(with = ProductRenewalPendingSerializer::class)
data class ProductRenewalPendingEntity(
    override val productId: ProductIdEntity,
) : ProductRenewalEntity()
