/*
 * Encodes and decodes PostTripOrderEntity as a three-element structure, with orderToken, amount
 * and orderLines at indices 0, 1 and 2. The orderLines serializer is read from
 * PostTripOrderEntity.orderSerializers at index 2 by childSerializers, serialize and deserialize
 * alike. Decoding accepts elements in any order, records which ones arrived in a bit mask, and
 * hands that mask to the entity constructor.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(InternalSerializationApi::class)

package app.data.entities

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.DoubleSerializer
import kotlinx.serialization.internal.EMPTY_SERIALIZER_ARRAY
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer

public object PostTripOrderSerializer : GeneratedSerializer<PostTripOrderEntity> {
    public override val descriptor: SerialDescriptor

    init {
        // The addElement order fixes the element indices used below, and false marks each element
        // as required.
        val pluginGeneratedSerialDescriptor = PluginGeneratedSerialDescriptor("PostTripOrder", this, 3)
        pluginGeneratedSerialDescriptor.addElement("orderToken", false)
        pluginGeneratedSerialDescriptor.addElement("amount", false)
        pluginGeneratedSerialDescriptor.addElement("orderLines", false)
        descriptor = pluginGeneratedSerialDescriptor
    }

    public override fun childSerializers(): Array<KSerializer<*>> =
        PostTripOrderEntity.orderSerializers[2].let { s1 -> arrayOf(StringSerializer, DoubleSerializer, s1) }

    public override fun deserialize(decoder: Decoder): PostTripOrderEntity {
        val descriptor: SerialDescriptor = descriptor
        val orderSerializers = PostTripOrderEntity.orderSerializers // cache lookup
        val c: CompositeDecoder = decoder.beginStructure(descriptor)
        var i: Int = 0
        var orderToken: String? = null
        var orderLines: List<OrderLineEntity>? = null
        // 0.0 is only a placeholder; bit 2 of flag tells whether amount was actually read.
        var amount = 0.0
        var loop = true
        var flag = 0
        while (loop) {
            // Returns the next element's index in whatever order the input holds it, or
            // DECODE_DONE when the structure ends.
            i = c.decodeElementIndex(descriptor)
            when (i) {
                CompositeDecoder.DECODE_DONE -> {
                    loop = false
                }
                0 -> {
                    orderToken = c.decodeStringElement(descriptor, i)
                    // The bits are 1 for orderToken, 2 for amount and 4 for orderLines; input that
                    // carries only orderToken and amount leaves flag at 3.
                    flag = flag or 1
                }
                1 -> {
                    amount = c.decodeDoubleElement(descriptor, i)
                    flag = flag or 2
                }
                2 -> {
                    // The orderLines value read so far is passed back to the decoder, which
                    // matters if the key appears twice.
                    orderLines = c.decodeSerializableElement(descriptor, i, orderSerializers[2], orderLines)
                    flag = flag or 4
                }
                else -> throw UnknownFieldException(i)
            }
        }
        c.endStructure(descriptor)
        // flag marks the fields that were read; the constructor reports missing ones
        return PostTripOrderEntity(flag, orderToken, amount, orderLines)
    }

    public override fun serialize(encoder: Encoder, value: PostTripOrderEntity) {
        val descriptor: SerialDescriptor = descriptor
        val orderSerializers = PostTripOrderEntity.orderSerializers // cache lookup
        val c: CompositeEncoder = encoder.beginStructure(descriptor)
        // All three elements are written in index order on every call, with no optional element
        // skipped.
        c.encodeStringElement(descriptor, 0, value.orderToken)
        c.encodeDoubleElement(descriptor, 1, value.amount)
        c.encodeSerializableElement(descriptor, 2, orderSerializers[2], value.orderLines)
        c.endStructure(descriptor)
    }

    public override fun typeParametersSerializers(): Array<KSerializer<*>> = EMPTY_SERIALIZER_ARRAY
}
