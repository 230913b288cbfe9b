/*
 * An alert update's optional creation time and title, handled by a custom serializer.
 */
package app.data.entities

import kotlinx.serialization.Serializable
import time.Timestamp

@Serializable(with = AlertUpdateEntitySerializer::class)
data class AlertUpdateEntity(
    val createdAt: Timestamp? = null,
    val title: String? = null,
)
