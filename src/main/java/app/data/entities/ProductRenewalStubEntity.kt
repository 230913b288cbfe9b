/*
 * Serializable renewal variant holding only a product id, encoded under the short serial name
 * ProductRenewalStub.
 */
package app.data.entities

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("ProductRenewalStub")
data class ProductRenewalStubEntity(
    override val productId: ProductIdEntity,
) : ProductRenewalEntity() {

    override fun toString(): String =
        "ProductRenewalStubEntity(productId=$productId)"
}
