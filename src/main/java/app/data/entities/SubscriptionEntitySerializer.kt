/*
 * Converts SubscriptionEntity as a structure of five optional elements: the id string, validFrom
 * and validTo through TimestampSerializer, product through ProductEntitySerializer, and status
 * through an enum serializer built over all SubscriptionStatusEntity constants. Element indices in
 * the descriptor, in childSerializers and in both directions of conversion must agree. Decoding
 * records the elements it sees in a five-bit mask and fills absent ones with the defaults used
 * below, including UNKNOWN for status. Encoding omits values equal to those defaults unless the
 * format asks for them.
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
import kotlinx.serialization.internal.createSimpleEnumSerializer
import velsara.TimestampSerializer

public object SubscriptionEntitySerializer : GeneratedSerializer<SubscriptionEntity> {
  override val descriptor: SerialDescriptor =
      PluginGeneratedSerialDescriptor("no.talrebex.jalritia.data.local.entities.UserEntity.SubscriptionEntity",
      this, 5).apply {
    addElement("id", true)
    addElement("validFrom", true)
    addElement("validTo", true)
    addElement("product", true)
    addElement("status", true)
  }

  @Suppress("UNCHECKED_CAST")
  public val SubscriptionEntity.SubscriptionEntityCompanion.serializers: Array<KSerializer<Any?>?>
    /**
     * The inline getter is expanded at each use and builds a new array, with a new enum
     * serializer, every time; only index 4 is filled.
     */
    inline get() = arrayOf(
      null,
      null,
      null,
      null,
      createSimpleEnumSerializer("no.talrebex.jalritia.data.local.entities.UserEntity.SubscriptionStatusEntity", SubscriptionStatusEntity.values()) as KSerializer<Any?>
    )

  /**
   * The timestamp and product serializers are wrapped as nullable because those elements may hold
   * null, while status at index 4 may not.
   */
  public override fun childSerializers(): Array<KSerializer<*>> {
    val tmp0_cached = SubscriptionEntity.serializers
    return arrayOf(StringSerializer,
        TimestampSerializer.nullable,
        TimestampSerializer.nullable,
        ProductEntitySerializer.nullable,
        tmp0_cached[4]!!)
  }

  public override fun deserialize(decoder: Decoder): SubscriptionEntity {
    var bitMask0 = 0
    lateinit var local0: String
    var local1: Timestamp? = null
    var local2: Timestamp? = null
    var local3: ProductEntity? = null
    var local4: SubscriptionStatusEntity? = null
    val tmp0_input = decoder.beginStructure(descriptor)
    var tmp0_done = false
    while (!tmp0_done) {
      val tmp0__index = tmp0_input.decodeElementIndex(descriptor)
      when (tmp0__index) {
        -1 -> tmp0_done = true
        0 -> {
          local0 = tmp0_input.decodeStringElement(descriptor, 0)
          bitMask0 = bitMask0 or 0b1
        }
        1 -> {
          local1 = tmp0_input.decodeNullableSerializableElement(descriptor, 1, TimestampSerializer,
              local1)
          bitMask0 = bitMask0 or 0b10
        }
        2 -> {
          local2 = tmp0_input.decodeNullableSerializableElement(descriptor, 2, TimestampSerializer,
              local2)
          bitMask0 = bitMask0 or 0b100
        }
        3 -> {
          // product is decoded with ProductEntitySerializer through the nullable path, so an
          // explicit null in the input stays null.
          local3 = tmp0_input.decodeNullableSerializableElement(descriptor, 3, ProductEntitySerializer, local3)
          bitMask0 = bitMask0 or 0b1000
        }
        4 -> {
          // The result arrives as Any? from the loosely typed array and is cast back to
          // SubscriptionStatusEntity.
          local4 = tmp0_input.decodeSerializableElement(descriptor, 4,
              SubscriptionEntity.serializers[4]!!, local4) as SubscriptionStatusEntity?
          bitMask0 = bitMask0 or 0b10000
        }
        else -> throw UnknownFieldException(tmp0__index)
      }
    }
    tmp0_input.endStructure(descriptor)
    // Fields missing from the input fall back to their defaults.
    val tmp1 = bitMask0 and 0b1 == 0
    val tmp2 = bitMask0 and 0b10 == 0
    val tmp3 = bitMask0 and 0b100 == 0
    val tmp4 = bitMask0 and 0b1000 == 0
    val tmp5 = bitMask0 and 0b10000 == 0
    // local4!! relies on bit 4 being set only by case 4, which assigns the decoded status.
    return SubscriptionEntity(
      if (tmp1) "" else local0,
      if (tmp2) null else local1,
      if (tmp3) null else local2,
      if (tmp4) null else local3,
      if (tmp5) SubscriptionStatusEntity.UNKNOWN else local4!!
    )
  }

  public override fun serialize(encoder: Encoder, `value`: SubscriptionEntity) {
    val tmp1_desc = descriptor
    val tmp1_output = encoder.beginStructure(tmp1_desc)
    // With Json's encodeDefaults off, a subscription whose fields all equal their defaults is
    // written as an empty structure.
    if (tmp1_output.shouldEncodeElementDefault(tmp1_desc, 0) || value.id != "") {
      tmp1_output.encodeStringElement(tmp1_desc, 0, value.id)
    }

    if (tmp1_output.shouldEncodeElementDefault(tmp1_desc, 1) || value.validFrom != null) {
      val tmp3_local1 = value.validFrom
      tmp1_output.encodeNullableSerializableElement(tmp1_desc, 1, TimestampSerializer, tmp3_local1)
    }

    if (tmp1_output.shouldEncodeElementDefault(tmp1_desc, 2) || value.validTo != null) {
      val tmp4_local2 = value.validTo
      tmp1_output.encodeNullableSerializableElement(tmp1_desc, 2, TimestampSerializer, tmp4_local2)
    }

    if (tmp1_output.shouldEncodeElementDefault(tmp1_desc, 3) || value.product != null) {
      val tmp5_local3 = value.product
      tmp1_output.encodeNullableSerializableElement(tmp1_desc, 3, ProductEntitySerializer, tmp5_local3)
    }

    // Unlike the nullable elements, status is compared with UNKNOWN, the value deserialize
    // substitutes when status is absent, so a round trip keeps UNKNOWN.
    if (tmp1_output.shouldEncodeElementDefault(tmp1_desc, 4) || value.status !=
        SubscriptionStatusEntity.UNKNOWN) {
      val tmp6_cached = SubscriptionEntity.serializers
      val tmp6_local4 = tmp6_cached[4]!!
      tmp1_output.encodeSerializableElement(tmp1_desc, 4, tmp6_local4, value.status)
    }

    tmp1_output.endStructure(tmp1_desc)
  }

  public override fun typeParametersSerializers(): Array<KSerializer<*>> = EMPTY_SERIALIZER_ARRAY
}
