@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)

package app.data.entities

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.internal.throwMissingFieldException

/**
 * A price matrix: its items in order, and whether the last period repeats without end.
 */
@Serializable(with = PriceMatrixEntitySerializer::class)
data class PriceMatrixEntity(
    val items: List<ItemEntity>,
    val isLastPeriodInfinite: Boolean,
) {
    /** Deserialization form: both elements are required (mask 0b11). */
    constructor(items: List<ItemEntity>?, seenFlags: Int, isLastPeriodInfinite: Boolean) :
        this(items.orEmpty(), isLastPeriodInfinite) {
        if (seenFlags and 3 != 3) throwMissingFieldException(seenFlags, 3, PriceMatrixEntitySerializer.descriptor)
    }

    companion object {
        val typeSerializers: Array<KSerializer<*>> = arrayOf(ListSerializer(PriceMatrixItemEntitySerializer))
    }
}
