/*
 * Serializer for ProductRenewalFailedEntity with two required elements: productId through
 * ProductIdEntitySerializer and productName as a plain string. deserialize keeps the id as an
 * unwrapped String while looping. It rewraps the id only when handing the previous value back to
 * the decoder or when building the result. A bit mask tracks which elements arrived, and a missing
 * one raises a missing-field error. serialize writes both elements unconditionally, in descriptor
 * order.
 */
@file:OptIn(InternalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.data.entities

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer
import kotlinx.serialization.internal.throwMissingFieldException

object ProductRenewalFailedSerializer : GeneratedSerializer<ProductRenewalFailedEntity> {
    /**
     * Formats see the serial name ProductRenewalFailed. Indices 0 and 1 follow the addElement
     * order, and false makes each element required.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("ProductRenewalFailed", this, 2).apply {
        addElement("productId", false)
        addElement("productName", false)
    }

    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(ProductIdEntitySerializer, StringSerializer)

    override fun deserialize(decoder: Decoder): ProductRenewalFailedEntity {
        return decoder.decodeStructure(descriptor) {
            var productId: String? = null
            var productName: String? = null
            var seen1 = 0
            while (true) {
                when (val index = decodeElementIndex(descriptor)) {
                    0 -> {
                        // The current id is rewrapped so the decoder receives the previous value
                        // as a ProductIdEntity, and .value unwraps the decoded result back to a
                        // String.
                        productId = decodeSerializableElement(descriptor, index, ProductIdEntitySerializer, if (productId != null) ProductIdEntity(productId) else null).value
                        seen1 = seen1 or 0x1
                    }
                    1 -> {
                        productName = decodeStringElement(descriptor, index)
                        seen1 = seen1 or 0x2
                    }
                    CompositeDecoder.DECODE_DONE -> break
                    else -> throw UnknownFieldException(index)
                }
            }
            // Both fields are required
            if ((seen1 and 0x3) != 0x3) throwMissingFieldException(seen1, 0x3, descriptor)
            // Input holding only productName sets seen1 = 0x2, so the check above throws before
            // these assertions are reached.
            ProductRenewalFailedEntity(ProductIdEntity(productId!!), productName!!)
        }
    }
    override fun serialize(encoder: Encoder, value: ProductRenewalFailedEntity) = encoder.encodeStructure(descriptor) {
        encodeSerializableElement(descriptor, 0, ProductIdEntitySerializer, value.productId)
        encodeStringElement(descriptor, 1, value.productName)
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> = emptyArray()
}
