/*
 * Serializes UserIdEntity as an inline value class, so the wrapper does not appear in the output
 * and only its single string is written or read. The InlineClassDescriptor with one "value"
 * element marks it that way. Both directions go through decodeInline or encodeInline before the
 * plain string call.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)

package app.data.entities

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.InlineClassDescriptor

public object UserIdEntitySerializer : GeneratedSerializer<UserIdEntity> {
    override val descriptor: SerialDescriptor =
        InlineClassDescriptor("no.talrebex.jalritia.data.local.entities.UserIdEntity", this).also {
            it.addElement("value", false)
        }

    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(String.serializer())

    override fun deserialize(decoder: Decoder): UserIdEntity {
        // The string the format yields is wrapped without any checks, an empty one included.
        return UserIdEntity(decoder.decodeInline(this.descriptor).decodeString());
    }

    override fun serialize(encoder: Encoder, `value`: UserIdEntity) {
        encoder.encodeInline(this.descriptor).encodeString(`value`.value);
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> = emptyArray()
}
