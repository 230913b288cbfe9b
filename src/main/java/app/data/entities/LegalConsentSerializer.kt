/*
 * Encodes LegalConsentEntity as a structure of two enum elements and decodes it back, using the
 * enum serializers stored in the entity's companion array. Both elements are declared required.
 * deserialize records each decoded index in a bit mask and throws a missing-field error unless
 * both bits are set. serialize always writes both elements, casting the stored star-projected
 * serializers to their enum types.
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

object LegalConsentSerializer : GeneratedSerializer<LegalConsentEntity> {
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("no.talrebex.jalritia.data.local.entities.LegalConsentEntity", this, 2).apply {
        addElement("enforcement", false)
        addElement("type", false)
    }

    /**
     * Reuses the companion serializers so the declared child kinds match what deserialize and
     * serialize actually use.
     */
    override fun childSerializers(): Array<KSerializer<*>> =
        arrayOf(LegalConsentEntity.serializers[0], LegalConsentEntity.serializers[1])

    override fun deserialize(decoder: Decoder): LegalConsentEntity {
        val serializers = LegalConsentEntity.serializers
        return decoder.decodeStructure(descriptor) {
            var enforcement: ConsentEnforcement? = null
            var type: LegalConsentType? = null
            // Bit 0x1 marks enforcement as seen and 0x2 marks type. For example, input with only
            // type gives seen1 = 0x2, and (0x2 and 0x3) is not 0x3, so decoding throws.
            var seen1 = 0

            while (true) {
                when (val index = decodeElementIndex(descriptor)) {
                    0 -> {
                        seen1 = seen1 or 0x1

                        // Passing the previous value lets the decoder merge a repeated element
                        // into it. The cast is needed because the array is typed KSerializer<*>.
                        enforcement = decodeSerializableElement(descriptor, 0, serializers[0], enforcement) as ConsentEnforcement?
                    }
                    1 -> {
                        seen1 = seen1 or 0x2

                        type = decodeSerializableElement(descriptor, 1, serializers[1], type) as LegalConsentType?
                    }
                    CompositeDecoder.DECODE_DONE -> break
                    else -> throw UnknownFieldException(index)
                }
            }

            // Both fields are required
            if ((seen1 and 0x3) != 0x3) throwMissingFieldException(seen1, 0x3, descriptor)
            // These non-null assertions rely on the mask check above, which guarantees both
            // elements were decoded.
            LegalConsentEntity(enforcement = enforcement!!, type = type!!)
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun serialize(encoder: Encoder, value: LegalConsentEntity) {
        encoder.encodeStructure(descriptor) {
            encodeSerializableElement(descriptor, 0, LegalConsentEntity.serializers[0] as KSerializer<ConsentEnforcement>, value.enforcement)
            encodeSerializableElement(descriptor, 1, LegalConsentEntity.serializers[1] as KSerializer<LegalConsentType>, value.type)
        }
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> = emptyArray()
}
