/*
 * Serializes StationIdEntity as an inline value, so formats write only its string rather than an
 * object with a value field.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)

package app.data.entities

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.InlineClassDescriptor

@OptIn(InternalSerializationApi::class)
object StationIdEntitySerializer : GeneratedSerializer<StationIdEntity> {
    override val descriptor: SerialDescriptor =
        InlineClassDescriptor("no.talrebex.jalritia.data.local.entities.TripEntity.StationIdEntity", this).apply {
            addElement("value", isOptional = false)
        }

    /**
     * The single child is the wrapped String.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(String.serializer())

    override fun serialize(encoder: Encoder, value: StationIdEntity) {
        // encodeInline hands back an encoder for the wrapped string; in JSON,
        // StationIdEntity("A12") comes out as just "A12".
        encoder.encodeInline(descriptor).encodeString(value.value)
    }

    override fun deserialize(decoder: Decoder): StationIdEntity {
        // Decoding mirrors serialize, rebuilding the wrapper around the decoded string;
        // TripEntitySerializer unwraps it again for its station id slots.
        return StationIdEntity(decoder.decodeInline(descriptor).decodeString())
    }
    override fun typeParametersSerializers(): Array<KSerializer<*>> = emptyArray()
}
