/*
 * Converts PostTripInvoiceEntity to and from any kotlinx.serialization format as a two-element
 * structure: a string token at index 0 and a status at index 1. The status is handled by the
 * serializer at PostTripInvoiceEntity.childSerializers[1]. Decoding reads element indices in
 * whatever order the decoder yields them until DECODE_DONE and records each element it sees as a
 * bit. It builds the entity only once both bits are set. Encoding writes the two elements in index
 * order between beginStructure and endStructure.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)

package app.data.entities

import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException

public object PostTripInvoiceEntitySerializer : GeneratedSerializer<PostTripInvoiceEntity> {
    /**
     * The element order here fixes the indices used in deserialize and serialize. Both elements
     * are registered as non-optional, which matches the mandatory check after decoding.
     */
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("PostTripInvoice", this, 2).also {
            it.addElement("token", false)
            it.addElement("status", false)
        }

    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(String.serializer(),
        PostTripInvoiceEntity.childSerializers[1])

    override fun deserialize(decoder: Decoder): PostTripInvoiceEntity {
        val compositeDecoder = decoder.beginStructure(descriptor)
        var token: String? = null
        var status: InvoiceStatus2? = null
        // Bit 0 marks token as seen and bit 1 marks status. For example, input with only a token
        // leaves the mask at 1, and 1 and 3 gives 1, which is not 3, so the missing-field error is
        // raised.
        var bitMask0 = 0
        loop@ while (true) {
            when (val index = compositeDecoder.decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> break@loop
                0 -> {
                    token = compositeDecoder.decodeStringElement(descriptor, 0)
                    bitMask0 = bitMask0 or (1 shl 0)
                }
                1 -> {
                    status = compositeDecoder.decodeSerializableElement(descriptor, 1,
                        PostTripInvoiceEntity.childSerializers[1], status)
                    bitMask0 = bitMask0 or (1 shl 1)
                }
                else -> throw UnknownFieldException(index)
            }
        }
        compositeDecoder.endStructure(descriptor)
        // Both properties are mandatory
        if ((bitMask0 and 3) != 3) {
            throwMissingFieldException(bitMask0, 3, descriptor)
        }
        // The bitmask check above proved that both elements were decoded through non-nullable
        // calls, so the casts only restore the declared types.
        return PostTripInvoiceEntity(@Suppress("UNCHECKED_CAST") token as String,
            @Suppress("UNCHECKED_CAST") status as InvoiceStatus2)
    }

    override fun serialize(encoder: Encoder, `value`: PostTripInvoiceEntity) {
        val compositeEncoder = encoder.beginStructure(descriptor)
        compositeEncoder.encodeStringElement(descriptor, 0, `value`.token)
        compositeEncoder.encodeSerializableElement(descriptor, 1,
            PostTripInvoiceEntity.childSerializers[1], `value`.status)
        compositeEncoder.endStructure(descriptor)
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> = emptyArray()
}
