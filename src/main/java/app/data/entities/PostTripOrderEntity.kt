package app.data.entities

import kotlinx.serialization.Serializable

/**
 * None of the three overridden properties has a default, so every key is required when decoding.
 */
@Serializable
data class PostTripOrderEntity(
    override val orderToken: String,
    override val amount: Double,
    override val orderLines: List<OrderLineEntity>,
) : OrderEntityBase()
