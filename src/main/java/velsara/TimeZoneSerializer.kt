/*
 * Serializes a time zone as a plain string holding its zone id and parses it back with
 * TimeZone.of, so a zone such as UTC round-trips as the text UTC. Encoding reads the zone's
 * underlying id, which the file-level suppression makes accessible.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package velsara

import kotlinx.datetime.TimeZone
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object TimeZoneSerializer : KSerializer<TimeZone> {
    override val descriptor: SerialDescriptor =
        PrimitiveSerialDescriptor("TimeZone", PrimitiveKind.STRING)

    override fun deserialize(decoder: Decoder): TimeZone {
        return TimeZone.of(decoder.decodeString())
    }

    override fun serialize(encoder: Encoder, value: TimeZone) {
        encoder.encodeString(value.zoneId.id)
    }
}
