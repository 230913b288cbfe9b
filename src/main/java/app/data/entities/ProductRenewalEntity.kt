/*
 * Sealed root of product renewals under a fixed serial name; each subtype supplies the productId
 * it refers to.
 */
package app.data.entities

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("no.talrebex.jalritia.data.local.entities.ProductRenewalEntity")
sealed class ProductRenewalEntity {
    abstract val productId: ProductIdEntity
}
