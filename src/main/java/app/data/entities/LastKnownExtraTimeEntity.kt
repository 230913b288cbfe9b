/*
 * The last recorded extra time: its duration and its creation time, which the file-wide
 * TimestampSerializer writes.
 */
@file:UseSerializers(velsara.TimestampSerializer::class)

package app.data.entities

import kotlin.time.Duration
import kotlinx.serialization.Serializable
import kotlinx.serialization.UseSerializers
import time.Timestamp

@Serializable
data class LastKnownExtraTimeEntity(
    val createdAt: Timestamp,
    val duration: Duration,
)
