/*
 * Serializes a UTC offset as a string from its toString and parses it through java.time
 * ZoneOffset.of before wrapping it, which the file-level suppression allows. For example, +05:30
 * decodes and re-encodes as +05:30.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package velsara

import java.time.DateTimeException
import java.time.ZoneOffset
import kotlinx.datetime.DateTimeFormatException
import kotlinx.datetime.UtcOffset
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object UtcOffsetSerializer : KSerializer<UtcOffset> {
    override val descriptor: SerialDescriptor =
        PrimitiveSerialDescriptor("UtcOffset", PrimitiveKind.STRING)

    override fun deserialize(decoder: Decoder): UtcOffset {
        val offsetString = decoder.decodeString()
        return try {
            UtcOffset(ZoneOffset.of(offsetString))
        } catch (e: DateTimeException) {
            throw DateTimeFormatException(e)
        }
    }

    override fun serialize(encoder: Encoder, value: UtcOffset) {
        encoder.encodeString(value.toString())
    }
}
