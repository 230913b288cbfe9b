/*
 * Serializes and deserializes ExtraTimeSettingsEntity as a structure holding one flag and three
 * integers. The descriptor built in init fixes the element names at indices 0 to 3. The index
 * switch in deserialize, the encode calls in serialize and the order of childSerializers all have
 * to match those indices. Decoding starts from false, 0, 0, 0 and overwrites only the elements the
 * input actually carries. Encoding skips any element that still equals those defaults, unless the
 * format asks for defaults to be written.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(InternalSerializationApi::class)

package app.data.entities

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

public object ExtraTimeSettingsEntitySerializer : GeneratedSerializer<ExtraTimeSettingsEntity> {

    override val descriptor: SerialDescriptor

    init {
        // The element count of 4 must equal the number of addElement calls below, and this serial
        // name is what formats see as the type name.
        val pluginDescriptor = PluginGeneratedSerialDescriptor("no.talrebex.jalritia.data.local.entities.ExtraTimeSettingsEntity", this, 4)
        // Passing true marks each element optional, so input that lacks a key still decodes and
        // the field keeps its default.
        pluginDescriptor.addElement("isFeatureEnabled", true)
        pluginDescriptor.addElement("maxTripExtraTimePeriodCount", true)
        pluginDescriptor.addElement("tripExtraTimePeriodInMinutes", true)
        pluginDescriptor.addElement("timeToRequestExtraTimeInMinutes", true)
        descriptor = pluginDescriptor
    }

    override fun childSerializers(): Array<KSerializer<*>> {
        // Array position is the element index: position 0 is the Boolean flag and positions 1 to 3
        // are the Int fields.
        return arrayOf(Boolean.serializer(), Int.serializer(), Int.serializer(), Int.serializer())
    }

    override fun deserialize(decoder: Decoder): ExtraTimeSettingsEntity {
        // All elements are optional; missing ones keep these defaults.
        var isFeatureEnabled: Boolean = false
        var maxTripExtraTimePeriodCount: Int = 0
        var tripExtraTimePeriodInMinutes: Int = 0
        var timeToRequestExtraTimeInMinutes: Int = 0

        var input = decoder.beginStructure(descriptor)
        var complete = false
        while (!complete) {
            // Formats may return indices in any order and may leave some out, which is why every
            // field is held in a local var until DECODE_DONE arrives.
            val index = input.decodeElementIndex(descriptor)
            when (index) {
                CompositeDecoder.DECODE_DONE -> complete = true
                0 -> {
                    isFeatureEnabled = input.decodeBooleanElement(descriptor, 0)
                }
                1 -> {
                    maxTripExtraTimePeriodCount = input.decodeIntElement(descriptor, 1)
                }
                2 -> {
                    tripExtraTimePeriodInMinutes = input.decodeIntElement(descriptor, 2)
                }
                3 -> {
                    timeToRequestExtraTimeInMinutes = input.decodeIntElement(descriptor, 3)
                }
                else -> throw UnknownFieldException(index)
            }
        }
        // endStructure must come only after DECODE_DONE has ended the loop, so that the format can
        // close the structure it opened in beginStructure.
        input.endStructure(descriptor)
        return ExtraTimeSettingsEntity(isFeatureEnabled, maxTripExtraTimePeriodCount, tripExtraTimePeriodInMinutes, timeToRequestExtraTimeInMinutes, )
    }

    override fun serialize(encoder: Encoder, obj: ExtraTimeSettingsEntity) {
        var output = encoder.beginStructure(descriptor)
        // For example, with defaults not requested, an entity of (false, 3, 0, 0) writes only
        // maxTripExtraTimePeriodCount = 3, and decoding that output restores the other three
        // fields from the defaults.
        if (output.shouldEncodeElementDefault(descriptor, 0) || obj.isFeatureEnabled != false) {
            output.encodeBooleanElement(descriptor, 0, obj.isFeatureEnabled)
        }
        if (output.shouldEncodeElementDefault(descriptor, 1) || obj.maxTripExtraTimePeriodCount != 0) {
            output.encodeIntElement(descriptor, 1, obj.maxTripExtraTimePeriodCount)
        }
        if (output.shouldEncodeElementDefault(descriptor, 2) || obj.tripExtraTimePeriodInMinutes != 0) {
            output.encodeIntElement(descriptor, 2, obj.tripExtraTimePeriodInMinutes)
        }
        if (output.shouldEncodeElementDefault(descriptor, 3) || obj.timeToRequestExtraTimeInMinutes != 0) {
            output.encodeIntElement(descriptor, 3, obj.timeToRequestExtraTimeInMinutes)
        }
        output.endStructure(descriptor)
    }
}
