/*
 * A serializable time span whose optional start and end Timestamps are written through the
 * file-wide TimestampSerializer.
 */
@file:UseSerializers(velsara.TimestampSerializer::class)

package app.data.entities

import kotlinx.serialization.Serializable
import kotlinx.serialization.UseSerializers
import time.Timestamp

@Serializable
data class WorkingHours2(
    val startDate: Timestamp? = null,
    val endDate: Timestamp? = null,
)
