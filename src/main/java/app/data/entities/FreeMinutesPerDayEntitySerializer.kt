/*
 * Hand-written kotlinx.serialization serializer that turns FreeMinutesEntity into a structure of
 * two ints and back. The descriptor marks both elements optional. deserialize starts each counter
 * at zero and overwrites it only when the input carries that element. serialize skips an element
 * that is zero unless the encoder asks for defaults. Both directions use the same indices: 0 for
 * used and 1 for total.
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
import kotlinx.serialization.internal.IntSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

object FreeMinutesPerDayEntitySerializer : GeneratedSerializer<FreeMinutesEntity> {
    /**
     * The addElement order fixes the indices that the decode loop matches on. The true flag marks
     * each element as optional, so an absent element is not an error.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("no.talrebex.jalritia.data.local.entities.FreeMinutesPerDayEntity", this, 2).apply {
        addElement("used", true)
        addElement("total", true)
    }

    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(IntSerializer, IntSerializer)
    override fun deserialize(decoder: Decoder): FreeMinutesEntity = 
        decoder.decodeStructure(descriptor) {
            var freeMinutesUsed = 0
            var freeMinutesTotal = 0
            while (true) {
                when (val index = decodeElementIndex(descriptor)) {
                    0 -> freeMinutesUsed = decodeIntElement(descriptor, index)
                    1 -> freeMinutesTotal = decodeIntElement(descriptor, index)
                    // Any index other than 0 or 1 means the decoder reported an element this
                    // descriptor does not declare, so decoding fails instead of skipping it.
                    CompositeDecoder.DECODE_DONE -> break
                    else -> throw UnknownFieldException(index)
                }
            }
            FreeMinutesEntity(freeMinutesUsed, freeMinutesTotal)
        }
    override fun serialize(encoder: Encoder, value: FreeMinutesEntity) {
        encoder.encodeStructure(descriptor) {
            // Zero counts as the default. An entity with used = 0 and total = 5 writes only total
            // unless defaults are requested, and decoding then restores used to 0.
            if (shouldEncodeElementDefault(descriptor, 0) || value.freeMinutesUsed != 0) encodeIntElement(descriptor, 0, value.freeMinutesUsed)
            if (shouldEncodeElementDefault(descriptor, 1) || value.freeMinutesTotal != 0) encodeIntElement(descriptor, 1, value.freeMinutesTotal)
        }
    }


    override fun typeParametersSerializers(): Array<KSerializer<*>> = emptyArray()
}
