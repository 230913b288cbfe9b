/*
 * Encodes an ItemEntity as four elements: type, price per period, number of periods and period
 * duration. The entity keeps the duration as a whole-nanosecond count, while the encoded form uses
 * the standard Duration serializer. serialize therefore converts the count to a Duration, and
 * deserialize converts back with inWholeNanoseconds. Decoding records a bit per element read and
 * throws when the duration is absent.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)

package app.data.entities

import kotlin.time.Duration.Companion.nanoseconds
import kotlin.time.Duration
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException

@OptIn(InternalSerializationApi::class)
@Suppress("BooleanLiteralArgument", "UNCHECKED_CAST")
internal object PriceMatrixItemEntitySerializer : GeneratedSerializer<ItemEntity> {
    /**
     * All four elements are marked required.
     */
    override val descriptor = PluginGeneratedSerialDescriptor(
        "no.talrebex.jalritia.data.local.entities.PriceMatrixEntity.ItemEntity", this, 4,
    ).apply {
        addElement(
            ItemEntity::type.name,
            false,
        )
        addElement(
            ItemEntity::pricePerPeriod.name,
            false,
        )
        addElement(
            ItemEntity::numberOfPeriods.name,
            false,
        )
        addElement(
            ItemEntity::periodDuration.name,
            false,
        )
    }

    override fun serialize(
        encoder: Encoder,
        obj: ItemEntity,
    ) {
        val serialDesc = descriptor
        val output = encoder.beginStructure(serialDesc)
        output.apply {
            // The type serializer comes from ItemEntity.typeSerializers at the element's own index
            // and is cast unchecked.
            encodeSerializableElement(
                serialDesc,
                0,
                ItemEntity.typeSerializers[0] as KSerializer<PriceMatrixItemType>,
                obj.type,
            )
            encodeDoubleElement(serialDesc, 1, obj.pricePerPeriod)
            encodeIntElement(serialDesc, 2, obj.numberOfPeriods)
            // The nanosecond count becomes a Duration before writing; for example, 90_000_000_000
            // becomes a Duration of 1m30s.
            encodeSerializableElement(
                serialDesc,
                3,
                Duration.serializer(),
                obj.periodDuration.nanoseconds,
            )
        }
        output.endStructure(serialDesc)
    }

    override fun deserialize(decoder: Decoder): ItemEntity {
        val serialDesc = descriptor

        val input = decoder.beginStructure(serialDesc)
        val localSerializers = ItemEntity.typeSerializers
        var serializedType: PriceMatrixItemType? = null
        var serializedPricePerPeriod = 0.0
        var serializedNumberOfPeriods = 0
        var serializedPeriodDuration: Duration? = null
        // Bits 0x1, 0x2, 0x4 and 0x8 mark type, price, count and duration; all four present give
        // 0xF.
        var seenFlags = 0
        var loopCondition = true
        // Repeated keys overwrite earlier values; an index outside 0..3 raises
        // UnknownFieldException.
        while (loopCondition) {
            when (val elementIndex = input.decodeElementIndex(serialDesc)) {
                CompositeDecoder.DECODE_DONE -> loopCondition = false
                0 -> {
                    serializedType =
                        input.decodeSerializableElement(
                            serialDesc, 0, localSerializers[0] as KSerializer<PriceMatrixItemType>, serializedType,
                        )
                    seenFlags = seenFlags or 0x1
                }
                1 -> {
                    serializedPricePerPeriod = input.decodeDoubleElement(serialDesc, 1)
                    seenFlags = seenFlags or 0x2
                }
                2 -> {
                    serializedNumberOfPeriods = input.decodeIntElement(serialDesc, 2)
                    seenFlags = seenFlags or 0x4
                }
                3 -> {
                    // Kept as a Duration inside the loop and converted to nanoseconds only when
                    // building the entity.
                    serializedPeriodDuration = input.decodeSerializableElement(
                        serialDesc, 3, Duration.serializer(),
                        serializedPeriodDuration,
                    )
                    seenFlags = seenFlags or 0x8
                }
                else -> throw UnknownFieldException(elementIndex)
            }
        }

        input.endStructure(serialDesc)
        // A missing duration throws with the seen mask against the full 0xF; a mask of 0x7, for
        // example, reports the duration as absent. This check guarantees the !! below finds a
        // value.
        if (seenFlags and 0x8 == 0) throwMissingFieldException(seenFlags, 0xF, serialDesc)
        // A decoded 1m30s returns to 90_000_000_000 here; an absent type stays null and absent
        // numbers stay zero.
        return ItemEntity(
            seenFlags, serializedType, serializedPricePerPeriod, serializedNumberOfPeriods,
            serializedPeriodDuration!!.inWholeNanoseconds,
        )
    }

    /**
     * Duration.serializer() at index 3 matches the serializer used in both directions.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf( // Order matches the descriptor's element indices
        ItemEntity.typeSerializers[0],
        Double.serializer(),
        Int.serializer(),
        Duration.serializer(),
    )

    override fun typeParametersSerializers(): Array<KSerializer<*>> = emptyArray()
}
