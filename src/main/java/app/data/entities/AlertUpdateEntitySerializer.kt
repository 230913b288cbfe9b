/*
 * Converts AlertUpdateEntity to and from a kotlinx.serialization format as a structure of two
 * optional elements: createdAt, handled by TimestampSerializer, and title, a string; both may be
 * null. The descriptor's indices, the order of childSerializers and the index cases in deserialize
 * and serialize must agree. Reading records each element it sees in a bit mask and uses null for
 * any element that is absent. Writing skips a null element unless the format asks for defaults.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)

package app.data.entities

import time.Timestamp
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.EMPTY_SERIALIZER_ARRAY
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer
import velsara.TimestampSerializer

public object AlertUpdateEntitySerializer : GeneratedSerializer<AlertUpdateEntity> {
  override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("no.talrebex.jalritia.data.local.entities.AlertUpdateEntity",
      this, 2).apply {
    // Passing true marks the element optional, so input without createdAt or title still decodes
    // and no missing-field error is raised.
    addElement("createdAt", true)
    addElement("title", true)
  }

  public override fun childSerializers(): Array<KSerializer<*>> = arrayOf(TimestampSerializer.nullable,
      StringSerializer.nullable)

  public override fun deserialize(decoder: Decoder): AlertUpdateEntity {
    var bitMask0 = 0
    var local0: Timestamp? = null
    var local1: String? = null
    val tmp0_input = decoder.beginStructure(descriptor)
    var tmp0_done = false
    while (!tmp0_done) {
      // Indices arrive in input order, not descriptor order; -1 ends the loop, and any index other
      // than 0 or 1 raises UnknownFieldException.
      val tmp0__index = tmp0_input.decodeElementIndex(descriptor)
      when (tmp0__index) {
        -1 -> tmp0_done = true
        0 -> {
          local0 = tmp0_input.decodeNullableSerializableElement(descriptor, 0, TimestampSerializer,
              local0)
          bitMask0 = bitMask0 or 0b1
        }
        1 -> {
          local1 = tmp0_input.decodeNullableSerializableElement(descriptor, 1, StringSerializer,
              local1)
          bitMask0 = bitMask0 or 0b10
        }
        else -> throw UnknownFieldException(tmp0__index)
      }
    }
    tmp0_input.endStructure(descriptor)
    // Fields missing from the input fall back to their defaults.
    val tmp1 = bitMask0 and 0b1 == 0
    val tmp2 = bitMask0 and 0b10 == 0
    return AlertUpdateEntity(
      if (tmp1) null else local0,
      if (tmp2) null else local1
    )
  }

  public override fun serialize(encoder: Encoder, `value`: AlertUpdateEntity) {
    val tmp1_desc = descriptor
    val tmp1_output = encoder.beginStructure(tmp1_desc)
    // A null element is written only when shouldEncodeElementDefault returns true, as with Json's
    // encodeDefaults; otherwise it is left out, and deserialize restores null on the way back.
    if (tmp1_output.shouldEncodeElementDefault(tmp1_desc, 0) || value.createdAt != null) {
      val tmp3_local0 = value.createdAt
      tmp1_output.encodeNullableSerializableElement(tmp1_desc, 0, TimestampSerializer, tmp3_local0)
    }

    if (tmp1_output.shouldEncodeElementDefault(tmp1_desc, 1) || value.title != null) {
      val tmp4_local1 = value.title
      tmp1_output.encodeNullableSerializableElement(tmp1_desc, 1, StringSerializer, tmp4_local1)
    }

    tmp1_output.endStructure(tmp1_desc)
  }

  public override fun typeParametersSerializers(): Array<KSerializer<*>> = EMPTY_SERIALIZER_ARRAY
}
