/*
 * Converts PartnerEntity as a structure of two required elements. The first is partnerId, handled
 * by an enum serializer built over every PartnerIdEntity constant; the second is name, a plain
 * string. The companion extension serializers supplies that enum serializer by element index, and
 * childSerializers, deserialize and serialize all take it from there. Decoding fails with a
 * missing-field error unless both elements appear.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)

package app.data.entities

import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.EMPTY_SERIALIZER_ARRAY
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer
import kotlinx.serialization.internal.createSimpleEnumSerializer
import kotlinx.serialization.internal.throwMissingFieldException

public object PartnerEntitySerializer : GeneratedSerializer<PartnerEntity> {
  override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("no.talrebex.jalritia.data.local.entities.PartnerEntity", this, 2)
    .apply {
      // Passing false marks the element required, and deserialize enforces this with its bit mask
      // check.
      addElement("partnerId", false)
      addElement("name", false)
    }

  /**
   * The array has one entry per element index and holds null where the element's serializer is
   * named directly in the code. The getter builds a new array and a new enum serializer on every
   * access.
   */
  @Suppress("UNCHECKED_CAST")
  public val PartnerEntity.PartnerEntityCompanion.serializers: Array<KSerializer<Any?>?>
    get() = arrayOf(
      createSimpleEnumSerializer("no.talrebex.jalritia.data.local.entities.PartnerIdEntity", PartnerIdEntity.values()) as KSerializer<Any?>,
      null
    )

  public override fun childSerializers(): Array<KSerializer<*>> = arrayOf(PartnerEntity.serializers[0]!!,
      StringSerializer)

  public override fun deserialize(decoder: Decoder): PartnerEntity {
    var bitMask0 = 0
    var local0: PartnerIdEntity? = null
    lateinit var local1: String
    val tmp0_input = decoder.beginStructure(descriptor)
    var tmp0_done = false
    while (!tmp0_done) {
      val tmp0__index = tmp0_input.decodeElementIndex(descriptor)
      when (tmp0__index) {
        -1 -> tmp0_done = true
        0 -> {
          // The cast back to PartnerIdEntity is needed because the companion array is typed as
          // KSerializer<Any?>.
          local0 = tmp0_input.decodeSerializableElement(descriptor, 0, PartnerEntity.serializers[0]!!, local0) as PartnerIdEntity?
          bitMask0 = bitMask0 or 0b1
        }
        1 -> {
          local1 = tmp0_input.decodeStringElement(descriptor, 1)
          bitMask0 = bitMask0 or 0b10
        }
        else -> throw UnknownFieldException(tmp0__index)
      }
    }
    tmp0_input.endStructure(descriptor)
    // Both fields are required.
    if (bitMask0 and 0b11 != 0b11) {
      // Example: input containing only name gives bitMask0 = 0b10, so the test fails and a
      // MissingFieldException naming partnerId is thrown before anything is constructed.
      throwMissingFieldException(bitMask0, 0b11, descriptor)
    }
    return PartnerEntity(
      local0!!,
      local1
    )
  }

  public override fun serialize(encoder: Encoder, `value`: PartnerEntity) {
    val tmp1_desc = descriptor
    val tmp1_output = encoder.beginStructure(tmp1_desc)
    val tmp2_cached = PartnerEntity.serializers
    val tmp2_local0 = tmp2_cached[0]!!
    // There is no default check here: both elements are always written, matching their required
    // status.
    tmp1_output.encodeSerializableElement(tmp1_desc, 0, tmp2_local0, `value`.partnerId)
    tmp1_output.encodeStringElement(tmp1_desc, 1, value.name)
    tmp1_output.endStructure(tmp1_desc)
  }

  public override fun typeParametersSerializers(): Array<KSerializer<*>> = EMPTY_SERIALIZER_ARRAY
}
