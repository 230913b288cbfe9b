/*
 * Serializes CardPaymentMethod element by element through the library's internal
 * GeneratedSerializer interface, which is why the file suppresses visibility checks. serialize
 * skips each element that equals the value tested beside it, unless the format asks for defaults.
 * deserialize reads elements in whatever order the decoder yields them and sets one bit per
 * element index. It then hands that mask and the read values to the constructor. The descriptor,
 * both methods and childSerializers share the same index numbering 0 to 4, so a change to one must
 * be made in all of them.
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
@Suppress("BooleanMethodIsAlwaysInverted", "BooleanLiteralArgument")
internal object CardPaymentMethodSerializer : GeneratedSerializer<CardPaymentMethod> {
    /**
     * Five elements, all marked optional; names come from the property references, so renaming a
     * property also renames its key in the encoded data.
     */
    override val descriptor = PluginGeneratedSerialDescriptor("CardPaymentMethod", this, 5).apply {
        addElement(CardPaymentMethod::displayBrand.name, true)
        addElement(CardPaymentMethod::expiryText.name, true)
        addElement(CardPaymentMethod::isExpired.name, true)
        addElement(CardPaymentMethod::last4Digits.name, true)
        addElement(CardPaymentMethod::isRemovable.name, true)
    }

    override fun serialize(
        encoder: Encoder,
        obj: CardPaymentMethod,
    ) {
        val serialDesc = descriptor
        val output = encoder.beginStructure(serialDesc)
        output.apply {
            val displayBrandFlag =
                shouldEncodeElementDefault(descriptor, 0)
            // shouldEncodeElementDefault reflects the format's encode-defaults setting; with it
            // off, an empty brand writes nothing and any non-empty brand is written.
            if (displayBrandFlag || obj.displayBrand != "") encodeStringElement(
                serialDesc,
                0,
                obj.displayBrand,
            )
            val expiryTextFlag =
                shouldEncodeElementDefault(descriptor, 1)
            // Here the skipped value is "--/--" rather than empty, so an empty expiryText is
            // written.
            if (expiryTextFlag || obj.expiryText != "--/--") encodeStringElement(
                serialDesc,
                1,
                obj.expiryText,
            )
            val isExpiredFlag =
                shouldEncodeElementDefault(descriptor, 2)
            // isExpired is written only when true, or when defaults are forced.
            if (isExpiredFlag || obj.isExpired) encodeBooleanElement(serialDesc, 2, obj.isExpired)
            val last4DigitsFlag =
                shouldEncodeElementDefault(descriptor, 3)
            if (last4DigitsFlag || obj.last4Digits != "") encodeStringElement(
                serialDesc,
                3,
                obj.last4Digits,
            )
            val isRemovableFlag =
                shouldEncodeElementDefault(descriptor, 4)
            // isRemovable is the inverse: it is skipped when true and written only when false.
            if (isRemovableFlag || !obj.isRemovable) encodeBooleanElement(serialDesc, 4, obj.isRemovable)
        }
        output.endStructure(serialDesc)
    }

    override fun deserialize(decoder: Decoder): CardPaymentMethod {
        val serialDesc = descriptor

        val input = decoder.beginStructure(serialDesc)
        var serializedDisplayBrand: String? = null
        var serializedExpiryText: String? = null
        var serializedIsExpired = false
        var serializedLast4Digits: String? = null
        var serializedIsRemovable = false
        // Bit i marks element i as read; input holding only displayBrand and last4Digits gives 0x1
        // or 0x8 = 0x9.
        var seenFlags = 0
        var loopCondition = true
        // Loops until the decoder reports DECODE_DONE; a repeated key overwrites the earlier value
        // while its bit stays set.
        while (loopCondition) {
            // Any index outside 0..4 raises UnknownFieldException.
            when (val elementIndex = input.decodeElementIndex(serialDesc)) {
                CompositeDecoder.DECODE_DONE -> loopCondition = false
                0 -> {
                    serializedDisplayBrand = input.decodeStringElement(serialDesc, 0)
                    seenFlags = seenFlags or 0x1
                }
                1 -> {
                    serializedExpiryText = input.decodeStringElement(serialDesc, 1)
                    seenFlags = seenFlags or 0x2
                }
                2 -> {
                    serializedIsExpired = input.decodeBooleanElement(serialDesc, 2)
                    seenFlags = seenFlags or 0x4
                }
                3 -> {
                    serializedLast4Digits = input.decodeStringElement(serialDesc, 3)
                    seenFlags = seenFlags or 0x8
                }
                4 -> {
                    serializedIsRemovable = input.decodeBooleanElement(serialDesc, 4)
                    seenFlags = seenFlags or 0x10
                }
                else -> throw UnknownFieldException(elementIndex)
            }
        }

        input.endStructure(serialDesc)
        // Absent strings stay null and absent booleans stay false here; the mask passed first
        // records which values were actually read.
        return CardPaymentMethod(
            seenFlags,
            serializedDisplayBrand,
            serializedExpiryText,
            serializedIsExpired,
            serializedLast4Digits,
            serializedIsRemovable,
        )
    }

    /**
     * Element serializers by index: strings at 0, 1 and 3, booleans at 2 and 4.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf( // Order matches the descriptor's element indices
            String.serializer(),
            String.serializer(),
            Boolean.serializer(),
            String.serializer(),
            Boolean.serializer(),
        )
    }

    /**
     * CardPaymentMethod has no type parameters, so this is empty.
     */
    override fun typeParametersSerializers(): Array<KSerializer<*>> = emptyArray()
}
