/*
 * Converts ReservationIdEntity through an inline class descriptor with one required element,
 * value, so formats treat it as the wrapped String rather than as a nested structure.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)

package app.data.entities

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.EMPTY_SERIALIZER_ARRAY
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.InlineClassDescriptor
import kotlinx.serialization.internal.StringSerializer

public object ReservationIdEntitySerializer : GeneratedSerializer<ReservationIdEntity> {
  public override val descriptor: SerialDescriptor =
      InlineClassDescriptor("no.talrebex.jalritia.data.local.entities.ReservationIdEntity",
      this).apply {
    addElement("value", false)
  }

  public override fun childSerializers(): Array<KSerializer<*>> = arrayOf(StringSerializer)

  // The value class is encoded as its bare string.
  public override fun deserialize(decoder: Decoder): ReservationIdEntity {
    // decodeInline returns a decoder for the single wrapped element. In Json, the input "abc"
    // yields ReservationIdEntity("abc") with no surrounding object.
    val local0 = decoder.decodeInline(descriptor).decodeString()
    return ReservationIdEntity(local0)
  }

  public override fun serialize(encoder: Encoder, `value`: ReservationIdEntity) {
    // This mirrors deserialize: only the string is written, so both methods must keep using the
    // same descriptor.
    encoder.encodeInline(descriptor).encodeString(value.value)
  }

  public override fun typeParametersSerializers(): Array<KSerializer<*>> = EMPTY_SERIALIZER_ARRAY
}
