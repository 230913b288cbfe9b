/*
 * Order subtype carrying token, amount and lines, serialized under the name PostTripOrder.
 */
package app.data.entities

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("PostTripOrder")
data class PostTripOrderEntity(
    val orderToken: String,
    val amount: Double,
    val orderLines: List<OrderLineEntity>,
) : OrderEntityBase()
