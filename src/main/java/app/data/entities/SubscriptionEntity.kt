/*
 * A user's subscription: its id, validity window, product and status, with timestamps written by
 * the file-wide TimestampSerializer. Missing fields decode as an empty id, nulls and UNKNOWN
 * status.
 */
@file:UseSerializers(velsara.TimestampSerializer::class)

package app.data.entities

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.UseSerializers
import time.Timestamp

@Serializable
@SerialName("no.talrebex.jalritia.data.local.entities.UserEntity.SubscriptionEntity")
data class SubscriptionEntity(
    val id: String = "",
    val validFrom: Timestamp? = null,
    val validTo: Timestamp? = null,
    val product: ProductEntity? = null,
    val status: SubscriptionStatusEntity = SubscriptionStatusEntity.UNKNOWN,
)
