/*
 * Serializer for ProductRenewalPendingEntity, a one-element structure whose only field, productId,
 * is required. deserialize loops over element indices, keeping the id as an unwrapped String, and
 * throws a missing-field error if the id never appears. serialize always writes the id through
 * ProductIdEntitySerializer.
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
import kotlinx.serialization.internal.throwMissingFieldException

object ProductRenewalPendingSerializer : GeneratedSerializer<ProductRenewalPendingEntity> {
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("ProductRenewalPending", this, 1).apply {
        addElement("productId", false)
    }

    /**
     * The single child serializer matches index 0, the only element the descriptor declares.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(ProductIdEntitySerializer)

    override fun deserialize(decoder: Decoder): ProductRenewalPendingEntity =
        decoder.decodeStructure(descriptor) {
            var productId: String? = null
            var seen1 = 0
            while (true) {
                when (val index = decodeElementIndex(descriptor)) {
                    0 -> {
                        productId = decodeSerializableElement(descriptor, index, ProductIdEntitySerializer, if (productId != null) ProductIdEntity(productId) else null).value
                        // Assigning 1 instead of OR-ing is enough because the mask has a single
                        // bit. A repeated productId leaves seen1 at 1 and keeps the last decoded
                        // id.
                        seen1 = 1
                    }
                    CompositeDecoder.DECODE_DONE -> break
                    else -> throw UnknownFieldException(index)
                }
            }
            // productId is required
            if ((seen1 and 0x1) != 0x1) throwMissingFieldException(seen1, 0x1, descriptor)
            // Reached only when seen1 is 1, so productId has been assigned and the assertion
            // holds.
            ProductRenewalPendingEntity(productId = ProductIdEntity(productId!!))
        }
    override fun serialize(encoder: Encoder, value: ProductRenewalPendingEntity) {
        encoder.encodeStructure(descriptor) {
            encodeSerializableElement(descriptor, 0, ProductIdEntitySerializer, value.productId)
        }
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> = emptyArray()
}
