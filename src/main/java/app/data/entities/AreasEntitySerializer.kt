/*
 * Converts AreasEntity to and from any kotlinx.serialization format as a structure with one
 * optional element, "areas", which holds a list of AreaEntity. Both directions take the list
 * serializer from slot 0 of AreasEntity.areaSerializers, so the element index and that slot must
 * stay aligned. Decoding records in a one-bit mask whether the element appeared and passes the
 * mask to the constructor. Encoding omits an empty list unless the format asks for defaults.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)

package app.data.entities

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@OptIn(InternalSerializationApi::class)
internal object AreasEntitySerializer : GeneratedSerializer<AreasEntity> {
  override val descriptor: SerialDescriptor

  init {
    // The third argument is the element count and must match the number of addElement calls below,
    // here 1.
    val serialDesc = PluginGeneratedSerialDescriptor("no.talrebex.jalritia.data.local.entities.AreasEntity", this, 1)
    // true marks the element optional, so input without "areas" still decodes.
    serialDesc.addElement("areas", true)
    descriptor = serialDesc
  }

  override fun childSerializers(): Array<KSerializer<*>> = arrayOf(AreasEntity.areaSerializers.get(0))

  override fun deserialize(decoder: Decoder): AreasEntity {
    val desc = descriptor
    val beginStructure = decoder.beginStructure(desc)
    val b = AreasEntity.areaSerializers
    var areas: List<AreaEntity>? = null
    var z = true
    // Set to 1 once the "areas" element has been read.
    var bitMask = 0
    while (z) {
      val decodeElementIndex = beginStructure.decodeElementIndex(desc)
      // -1 is DECODE_DONE, meaning no elements remain.
      if (decodeElementIndex == -1) {
        z = false
      } else if (decodeElementIndex != 0) {
        throw UnknownFieldException(decodeElementIndex)
      } else {
        // The list read so far is passed as the previous value, so a repeated key reaches the
        // serializer together with the earlier list.
        areas = beginStructure.decodeSerializableElement(desc, 0, b.get(0), areas)
        bitMask = 1
      }
    }
    beginStructure.endStructure(desc)
    return AreasEntity(bitMask, areas)
  }

  override fun serialize(encoder: Encoder, value: AreasEntity) {
    val desc = descriptor
    val beginStructure = encoder.beginStructure(desc)
    // The list is compared by equals with a new empty list, so any non-empty list is written.
    if (beginStructure.shouldEncodeElementDefault(desc, 0) || value.areas != emptyList<AreaEntity>()) {
      beginStructure.encodeSerializableElement(desc, 0, AreasEntity.areaSerializers.get(0), value.areas)
    }
    beginStructure.endStructure(desc)
  }

  override fun typeParametersSerializers(): Array<KSerializer<*>> = emptyArray()
}
