/*
 * Lets kotlinx.serialization write a Timestamp as a plain string field and read it back by parsing
 * that string.
 */
package velsara

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import time.Timestamp

/**
 * Stores a Timestamp as its ISO-8601 string, for example "2024-05-01T10:15:30Z".
 */
object TimestampSerializer : KSerializer<Timestamp> {
    /**
     * Declared as a STRING primitive, so formats such as JSON emit a quoted string rather than a
     * nested object.
     */
    override val descriptor: SerialDescriptor =
        PrimitiveSerialDescriptor("time.Timestamp", PrimitiveKind.STRING)

    override fun deserialize(decoder: Decoder): Timestamp = Timestamp.parse(decoder.decodeString())

    override fun serialize(encoder: Encoder, value: Timestamp) {
        encoder.encodeString(value.toString())
    }
}
