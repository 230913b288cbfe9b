/*
 * Reads and writes CoordinateEntity as a structure of two doubles. serialize always writes both
 * elements by index. deserialize loops over whatever indices the decoder reports and leaves any
 * missing element at 0.0.
 */
package app.data.entities

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.descriptors.element
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure

/**
 * Serializer of the Java CoordinateEntity: {"latitude": .., "longitude": ..}, both optional (0.0).
 */
object GeneratedSerializerNine : KSerializer<CoordinateEntity> {
    override val descriptor: SerialDescriptor =
        buildClassSerialDescriptor("no.talrebex.jalritia.data.local.entities.CoordinateEntity") {
            element<Double>("latitude", isOptional = true)
            element<Double>("longitude", isOptional = true)
        }

    override fun serialize(encoder: Encoder, value: CoordinateEntity) = encoder.encodeStructure(descriptor) {
        encodeDoubleElement(descriptor, 0, value.latitude)
        encodeDoubleElement(descriptor, 1, value.longitude)
    }

    override fun deserialize(decoder: Decoder): CoordinateEntity = decoder.decodeStructure(descriptor) {
        // Both values start at 0.0, so an absent latitude or longitude, which isOptional allows,
        // decodes as 0.0. Example: {"longitude": 5.0} gives (0.0, 5.0).
        var latitude = 0.0
        var longitude = 0.0
        while (true) {
            // Elements may arrive in any order. DECODE_DONE ends the loop, and any index other
            // than 0 or 1 throws an IllegalStateException through error.
            when (val index = decodeElementIndex(descriptor)) {
                0 -> latitude = decodeDoubleElement(descriptor, 0)
                1 -> longitude = decodeDoubleElement(descriptor, 1)
                CompositeDecoder.DECODE_DONE -> break
                else -> error("Unexpected index $index")
            }
        }
        CoordinateEntity(latitude, longitude)
    }
}
