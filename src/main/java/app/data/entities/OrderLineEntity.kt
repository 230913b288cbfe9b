/*
 * Serializable order line made of a title, a total amount and a type; with no defaults, decoding
 * needs all three fields present.
 */
package app.data.entities

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("no.talrebex.jalritia.data.local.entities.OrderLineEntity")
data class OrderLineEntity(
    val orderLineTitle: String,
    val totalAmount: Double,
    val type: OrderLineTypeEntity
) {
    override fun toString(): String =
        "OrderLineEntity(orderLineTitle=$orderLineTitle, totalAmount=$totalAmount, type=$type)"
}
