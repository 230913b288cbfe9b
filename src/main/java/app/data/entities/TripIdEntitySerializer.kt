/*
 * Encodes TripIdEntity as its bare String value through an inline descriptor. The wrapper
 * therefore reads and writes exactly as a plain string, with no surrounding object. deserialize
 * unwraps the value with decodeInline and then decodeString. serialize reverses that with
 * encodeInline and then encodeString.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(InternalSerializationApi::class)

package app.data.entities

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.InlineClassDescriptor

public object TripIdEntitySerializer : GeneratedSerializer<TripIdEntity> {

    override val descriptor: SerialDescriptor

    init {
        val inlineDescriptor = InlineClassDescriptor("no.talrebex.jalritia.data.local.entities.TripIdEntity", this)
        // Passing true marks value as optional, but deserialize and serialize below never check
        // this flag and always read or write exactly one string.
        inlineDescriptor.addElement("value", true)
        descriptor = inlineDescriptor
    }

    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(String.serializer())
    }

    override fun deserialize(decoder: Decoder): TripIdEntity {
        return TripIdEntity(decoder.decodeInline(descriptor).decodeString(), )
    }

    override fun serialize(encoder: Encoder, obj: TripIdEntity) {
        encoder.encodeInline(descriptor).encodeString(obj.value)
    }
}
