/*
 * Converts ProfileInfoEntity as a structure of seven optional elements: phoneNumber, five nullable
 * strings, and gender, which is handled by an enum serializer built over all GenderEntity
 * constants. The descriptor's element order, the childSerializers array and the index cases in
 * deserialize and serialize must match one to one. Decoding records the elements it sees in a
 * seven-bit mask and substitutes the class defaults for absent ones. Encoding omits any element
 * whose value equals its default, unless the format requests defaults.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)

package app.data.entities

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

public object ProfileInfoEntitySerializer : GeneratedSerializer<ProfileInfoEntity> {
  /**
   * The count 7 must equal the number of addElement calls below. Every element is marked optional
   * (true), matching the defaulted constructor parameters.
   */
  override val descriptor: SerialDescriptor =
      PluginGeneratedSerialDescriptor("no.talrebex.jalritia.data.local.entities.UserEntity.ProfileInfoEntity",
      this, 7).apply {
    addElement("phoneNumber", true)
    addElement("fullName", true)
    addElement("email", true)
    addElement("birthYear", true)
    addElement("postalCode", true)
    addElement("gender", true)
    addElement("preferredLanguageCode", true)
  }

  /**
   * Only index 5 (gender) needs an entry; the other slots are null because their serializers are
   * written inline. The getter creates a fresh array and enum serializer on each access.
   */
  @Suppress("UNCHECKED_CAST")
  public val ProfileInfoEntity.ProfileInfoEntityCompanion.serializers: Array<KSerializer<Any?>?>
    get() = arrayOf(
      null,
      null,
      null,
      null,
      null,
      createSimpleEnumSerializer("no.talrebex.jalritia.data.local.entities.UserEntity.GenderEntity", GenderEntity.values()) as KSerializer<Any?>,
      null
    )

  /**
   * Position k must hold the serializer for element k: phoneNumber is non-nullable, and the
   * remaining string elements are nullable.
   */
  public override fun childSerializers(): Array<KSerializer<*>> {
    val tmp0_cached = ProfileInfoEntity.serializers
    return arrayOf(StringSerializer,
        StringSerializer.nullable,
        StringSerializer.nullable,
        StringSerializer.nullable,
        StringSerializer.nullable,
        tmp0_cached[5]!!,
        StringSerializer.nullable)
  }

  public override fun deserialize(decoder: Decoder): ProfileInfoEntity {
    var bitMask0 = 0
    // local0 is read only after bit 0 confirms that it was assigned, so the lateinit read never
    // happens uninitialised.
    lateinit var local0: String
    var local1: String? = null
    var local2: String? = null
    var local3: String? = null
    var local4: String? = null
    var local5: GenderEntity? = null
    var local6: String? = null
    val tmp0_input = decoder.beginStructure(descriptor)
    var tmp0_done = false
    while (!tmp0_done) {
      val tmp0__index = tmp0_input.decodeElementIndex(descriptor)
      when (tmp0__index) {
        -1 -> tmp0_done = true
        0 -> {
          // phoneNumber uses the non-nullable string decoder, unlike elements 1 to 4 and 6.
          local0 = tmp0_input.decodeStringElement(descriptor, 0)
          bitMask0 = bitMask0 or 0b1
        }
        1 -> {
          local1 = tmp0_input.decodeNullableSerializableElement(descriptor, 1, StringSerializer,
              local1)
          bitMask0 = bitMask0 or 0b10
        }
        2 -> {
          local2 = tmp0_input.decodeNullableSerializableElement(descriptor, 2, StringSerializer,
              local2)
          bitMask0 = bitMask0 or 0b100
        }
        3 -> {
          local3 = tmp0_input.decodeNullableSerializableElement(descriptor, 3, StringSerializer,
              local3)
          bitMask0 = bitMask0 or 0b1000
        }
        4 -> {
          local4 = tmp0_input.decodeNullableSerializableElement(descriptor, 4, StringSerializer,
              local4)
          bitMask0 = bitMask0 or 0b10000
        }
        5 -> {
          // gender is decoded as a non-null value and cast from Any? back to GenderEntity, because
          // the companion array is typed loosely.
          local5 = tmp0_input.decodeSerializableElement(descriptor, 5, ProfileInfoEntity.serializers[5]!!,
              local5) as GenderEntity?
          bitMask0 = bitMask0 or 0b100000
        }
        6 -> {
          local6 = tmp0_input.decodeNullableSerializableElement(descriptor, 6, StringSerializer,
              local6)
          bitMask0 = bitMask0 or 0b1000000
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
    val tmp6 = bitMask0 and 0b100000 == 0
    val tmp7 = bitMask0 and 0b1000000 == 0
    return ProfileInfoEntity(
      if (tmp1) "" else local0,
      if (tmp2) null else local1,
      if (tmp3) null else local2,
      if (tmp4) null else local3,
      if (tmp5) null else local4,
      if (tmp6) GenderEntity.UNKNOWN else local5!!,
      if (tmp7) null else local6
    )
  }

  public override fun serialize(encoder: Encoder, `value`: ProfileInfoEntity) {
    val tmp1_desc = descriptor
    val tmp1_output = encoder.beginStructure(tmp1_desc)
    // Each block writes its element only if the value differs from its default or
    // shouldEncodeElementDefault returns true. With Json's encodeDefaults off, a profile holding
    // only defaults encodes as an empty object.
    if (tmp1_output.shouldEncodeElementDefault(tmp1_desc, 0) || value.phoneNumber != "") {
      tmp1_output.encodeStringElement(tmp1_desc, 0, value.phoneNumber)
    }

    if (tmp1_output.shouldEncodeElementDefault(tmp1_desc, 1) || value.fullName != null) {
      val tmp3_local1 = value.fullName
      tmp1_output.encodeNullableSerializableElement(tmp1_desc, 1, StringSerializer, tmp3_local1)
    }

    if (tmp1_output.shouldEncodeElementDefault(tmp1_desc, 2) || value.email != null) {
      val tmp4_local2 = value.email
      tmp1_output.encodeNullableSerializableElement(tmp1_desc, 2, StringSerializer, tmp4_local2)
    }

    if (tmp1_output.shouldEncodeElementDefault(tmp1_desc, 3) || value.birthYear != null) {
      val tmp5_local3 = value.birthYear
      tmp1_output.encodeNullableSerializableElement(tmp1_desc, 3, StringSerializer, tmp5_local3)
    }

    if (tmp1_output.shouldEncodeElementDefault(tmp1_desc, 4) || value.postalCode != null) {
      val tmp6_local4 = value.postalCode
      tmp1_output.encodeNullableSerializableElement(tmp1_desc, 4, StringSerializer, tmp6_local4)
    }

    if (tmp1_output.shouldEncodeElementDefault(tmp1_desc, 5) || value.gender !=
        GenderEntity.UNKNOWN) {
      // The enum serializer is taken from the companion array, which builds it anew each time
      // gender is written.
      val tmp7_cached = ProfileInfoEntity.serializers
      val tmp7_local5 = tmp7_cached[5]!!
      tmp1_output.encodeSerializableElement(tmp1_desc, 5, tmp7_local5, value.gender)
    }

    if (tmp1_output.shouldEncodeElementDefault(tmp1_desc, 6) || value.preferredLanguageCode !=
        null) {
      val tmp8_local6 = value.preferredLanguageCode
      tmp1_output.encodeNullableSerializableElement(tmp1_desc, 6, StringSerializer, tmp8_local6)
    }

    // endStructure closes the structure opened by beginStructure and must come after every element
    // write.
    tmp1_output.endStructure(tmp1_desc)
  }

  public override fun typeParametersSerializers(): Array<KSerializer<*>> = EMPTY_SERIALIZER_ARRAY
}
