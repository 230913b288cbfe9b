/*
 * Serializer for UnknownPartnerAccount with a single optional element, partnerId, whose serializer
 * comes from slot 0 of the class's companion array. deserialize records in seen1 whether partnerId
 * appeared. It passes that mask, together with the possibly null value, to the constructor
 * overload that takes seen1. serialize omits partnerId when it equals PartnerAccountType.UNKNOWN,
 * unless the encoder asks for defaults.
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

object UnknownPartnerAccountSerializer : GeneratedSerializer<UnknownPartnerAccount> {
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("UnknownPartnerAccount", this, 1).apply {
        addElement("partnerId", true)
    }

    /**
     * The !! throws when this is called if slot 0 of the companion array holds null.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(UnknownPartnerAccount.serializers[0]!!)

    override fun deserialize(decoder: Decoder): UnknownPartnerAccount = decoder.decodeStructure(descriptor) {
        val serializers = UnknownPartnerAccount.serializers
        var partnerId: PartnerAccountType? = null
        var seen1 = 0

        while (true) {
            when (val index = decodeElementIndex(descriptor)) {
                0 -> {
                    // No missing-field check follows. An absent partnerId leaves seen1 = 0 and
                    // partnerId = null for the constructor.
                    seen1 = 1

                    partnerId = decodeSerializableElement(
                        descriptor,
                        index,
                        serializers[0]!!,
                        partnerId,
                    ) as PartnerAccountType?
                }
                CompositeDecoder.DECODE_DONE -> break
                else -> throw UnknownFieldException(index)
            }
        }

        UnknownPartnerAccount(
            seen1 = seen1,
            partnerId = partnerId,
        )
    }

    @Suppress("UNCHECKED_CAST")
    override fun serialize(encoder: Encoder, value: UnknownPartnerAccount) {
        encoder.encodeStructure(descriptor) {
            val serializers = UnknownPartnerAccount.serializers
            // With defaults off, a partnerId of UNKNOWN produces an empty structure, and any other
            // value is written at index 0.
            if (shouldEncodeElementDefault(descriptor, 0) ||
                value.partnerId != PartnerAccountType.UNKNOWN
            ) {
                encodeSerializableElement(descriptor, 0, serializers[0] as KSerializer<PartnerAccountType>, value.partnerId)
            }
        }
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> = emptyArray()
}
