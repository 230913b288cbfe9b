/*
 * Encodes PriceMatrixEntity as a two-element structure: the item list at index 0 and the
 * isLastPeriodInfinite flag at index 1. Unlike the optional-element serializers in this package,
 * serialize always writes both elements. The list serializer is taken from
 * PriceMatrixEntity.typeSerializers and cast. serialize, deserialize and childSerializers all use
 * that same entry, so they agree on how items are encoded.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)

package app.data.entities

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@OptIn(InternalSerializationApi::class)
@Suppress("BooleanMethodIsAlwaysInverted", "BooleanLiteralArgument", "UNCHECKED_CAST")
internal object PriceMatrixEntitySerializer : GeneratedSerializer<PriceMatrixEntity> {
    /**
     * Two elements, both marked required.
     */
    override val descriptor = PluginGeneratedSerialDescriptor(
        "no.talrebex.jalritia.data.local.entities.PriceMatrixEntity", this, 2,
    ).apply {
        addElement(
            PriceMatrixEntity::items.name,
            false,
        )
        addElement(
            PriceMatrixEntity::isLastPeriodInfinite.name,
            false,
        )
    }

    override fun serialize(
        encoder: Encoder,
        obj: PriceMatrixEntity,
    ) {
        val serialDesc = descriptor
        val output = encoder.beginStructure(serialDesc)
        output.apply {
            // The cast of typeSerializers[0] is unchecked, so that entry must really serialize
            // List<ItemEntity> or encoding fails at run time.
            encodeSerializableElement(
                serialDesc,
                0,
                PriceMatrixEntity.typeSerializers[0] as KSerializer<List<ItemEntity>>,
                obj.items,
            )
            encodeBooleanElement(serialDesc, 1, obj.isLastPeriodInfinite)
        }
        output.endStructure(serialDesc)
    }

    override fun deserialize(decoder: Decoder): PriceMatrixEntity {
        val serialDesc = descriptor

        val input = decoder.beginStructure(serialDesc)
        val localSerializers = PriceMatrixEntity.typeSerializers
        var serializedItems: List<ItemEntity>? = null
        var serializedIsLastPeriodInfinite = false
        // Bit 0x1 marks items as read and 0x2 the flag; input with only the flag yields 0x2.
        var seenFlags = 0
        var loopCondition = true
        while (loopCondition) {
            when (val elementIndex = input.decodeElementIndex(serialDesc)) {
                CompositeDecoder.DECODE_DONE -> loopCondition = false
                0 -> {
                    // The previous value is passed as the old value, so for a repeated items key
                    // the decoder decides whether to merge or replace.
                    serializedItems =
                        input.decodeSerializableElement(
                            serialDesc, 0, localSerializers[0] as KSerializer<List<ItemEntity>>, serializedItems,
                        )
                    seenFlags = seenFlags or 0x1
                }
                1 -> {
                    serializedIsLastPeriodInfinite = input.decodeBooleanElement(serialDesc, 1)
                    seenFlags = seenFlags or 0x2
                }
                else -> throw UnknownFieldException(elementIndex)
            }
        }

        input.endStructure(serialDesc)
        // Constructor order differs from index order: items first, then the mask, then the flag; a
        // missing items element arrives as null.
        return PriceMatrixEntity(serializedItems, seenFlags, serializedIsLastPeriodInfinite)
    }

    /**
     * Index 0 reuses the same typeSerializers entry as serialize and deserialize.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf( // Order matches the descriptor's element indices
        PriceMatrixEntity.typeSerializers[0],
        Boolean.serializer(),
    )

    override fun typeParametersSerializers(): Array<KSerializer<*>> = emptyArray()
}
