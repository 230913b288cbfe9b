/*
 * Serializes a time-based date-time unit as a structure with one Long field, nanoseconds, and
 * rebuilds the unit from that count. The file-level suppression lets the code compile against
 * library declarations that are not publicly visible. Decoding loops over element indices until
 * done, so field order does not matter.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package velsara

import kotlinx.datetime.DateTimeUnit
import kotlinx.serialization.KSerializer
import kotlinx.serialization.MissingFieldException
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.descriptors.element
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure

object DurationSerializer : KSerializer<DateTimeUnit.TimeBased> {
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("TimeBased") {
        element<Long>("nanoseconds")
    }

    override fun deserialize(decoder: Decoder): DateTimeUnit.TimeBased {
        // An index other than 0 throws UnknownFieldException. A repeated field keeps its last
        // value, and an absent field leaves null, which becomes MissingFieldException. For
        // example, nanoseconds 1000000000 decodes to a one-second unit.
        val nanoseconds = decoder.decodeStructure(descriptor) {
            var nanoseconds: Long? = null
            loop@ while (true) {
                when (val index = decodeElementIndex(descriptor)) {
                    0 -> nanoseconds = decodeLongElement(descriptor, 0)
                    CompositeDecoder.DECODE_DONE -> break@loop
                    else -> throw UnknownFieldException(index)
                }
            }
            nanoseconds
        } ?: throw MissingFieldException("nanoseconds")
        return DateTimeUnit.TimeBased(nanoseconds)
    }

    override fun serialize(encoder: Encoder, value: DateTimeUnit.TimeBased) {
        encoder.encodeStructure(descriptor) {
            encodeLongElement(descriptor, 0, value.nanoseconds)
        }
    }
}
