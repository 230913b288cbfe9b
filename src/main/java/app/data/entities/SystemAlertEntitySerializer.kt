/*
 * Converts SystemAlertEntity to and from any kotlinx.serialization format as a nine-element
 * structure: id, title, description, type, incident start and end times, updates, visibility and
 * dismissal time. Timestamps go through TimestampSerializer and title and description through the
 * built-in String serializer. Type, updates and visibility use the serializers at indices 3, 6 and
 * 7 of SystemAlertEntity.childSerializers. Decoding collects each element into a nullable local
 * and sets a bit in a mask, in whatever order the decoder yields them, then checks that all nine
 * arrived before building the entity. Encoding writes all nine in index order.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)

package app.data.entities

import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException
import no.talrebex.jalritia.model.AlertType
import no.talrebex.jalritia.model.AlertVisibility
import time.Timestamp
import velsara.TimestampSerializer

public object SystemAlertEntitySerializer : GeneratedSerializer<SystemAlertEntity> {
    /**
     * The element order here fixes the indices 0 to 8 used by both deserialize and serialize, so
     * any reordering has to match in all three places. Every element is registered as
     * non-optional, the nullable ones included.
     */
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("no.talrebex.jalritia.data.local.entities.SystemAlertEntity",
            this, 9).also {
            it.addElement("id", false)
            it.addElement("title", false)
            it.addElement("description", false)
            it.addElement("type", false)
            it.addElement("incidentStartTime", false)
            it.addElement("incidentEndTime", false)
            it.addElement("updates", false)
            it.addElement("systemAlertVisibility", false)
            it.addElement("dismissedAt", false)
        }

    /**
     * Entries line up with the descriptor indices. Title, description, incidentEndTime and
     * dismissedAt are wrapped in nullable, while id, type, incidentStartTime, updates and
     * visibility are not.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(String.serializer(),
        String.serializer().nullable, String.serializer().nullable,
        SystemAlertEntity.childSerializers[3], TimestampSerializer, TimestampSerializer.nullable,
        SystemAlertEntity.childSerializers[6], SystemAlertEntity.childSerializers[7],
        TimestampSerializer.nullable)

    override fun deserialize(decoder: Decoder): SystemAlertEntity {
        val compositeDecoder = decoder.beginStructure(descriptor)
        var id: String? = null
        var title: String? = null
        var description: String? = null
        var type: AlertType? = null
        var incidentStartTime: Timestamp? = null
        var incidentEndTime: Timestamp? = null
        var updates: List<SystemAlertUpdateEntity2>? = null
        var systemAlertVisibility: AlertVisibility? = null
        var dismissedAt: Timestamp? = null
        // Bit n is set when element n is decoded, so nine elements give a full mask of 0x1FF, that
        // is 511.
        var bitMask0 = 0
        loop@ while (true) {
            // An index outside 0 to 8 throws UnknownFieldException instead of being skipped.
            when (val index = compositeDecoder.decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> break@loop
                0 -> {
                    id = compositeDecoder.decodeStringElement(descriptor, 0)
                    bitMask0 = bitMask0 or (1 shl 0)
                }
                1 -> {
                    // A decoded null still sets bit 1, so an explicit null title counts as present
                    // while a missing key does not.
                    title = compositeDecoder.decodeNullableSerializableElement(descriptor, 1,
                        String.serializer(), title)
                    bitMask0 = bitMask0 or (1 shl 1)
                }
                2 -> {
                    description = compositeDecoder.decodeNullableSerializableElement(descriptor, 2,
                        String.serializer(), description)
                    bitMask0 = bitMask0 or (1 shl 2)
                }
                3 -> {
                    type = compositeDecoder.decodeSerializableElement(descriptor, 3,
                        SystemAlertEntity.childSerializers[3], type)
                    bitMask0 = bitMask0 or (1 shl 3)
                }
                4 -> {
                    // incidentStartTime takes the non-nullable path, so it must be a real
                    // timestamp, unlike the end time at index 5.
                    incidentStartTime = compositeDecoder.decodeSerializableElement(descriptor, 4,
                        TimestampSerializer, incidentStartTime)
                    bitMask0 = bitMask0 or (1 shl 4)
                }
                5 -> {
                    incidentEndTime = compositeDecoder.decodeNullableSerializableElement(descriptor, 5,
                        TimestampSerializer, incidentEndTime)
                    bitMask0 = bitMask0 or (1 shl 5)
                }
                6 -> {
                    updates = compositeDecoder.decodeSerializableElement(descriptor, 6,
                        SystemAlertEntity.childSerializers[6], updates)
                    bitMask0 = bitMask0 or (1 shl 6)
                }
                7 -> {
                    systemAlertVisibility = compositeDecoder.decodeSerializableElement(descriptor, 7,
                        SystemAlertEntity.childSerializers[7], systemAlertVisibility)
                    bitMask0 = bitMask0 or (1 shl 7)
                }
                8 -> {
                    dismissedAt = compositeDecoder.decodeNullableSerializableElement(descriptor, 8,
                        TimestampSerializer, dismissedAt)
                    bitMask0 = bitMask0 or (1 shl 8)
                }
                else -> throw UnknownFieldException(index)
            }
        }
        compositeDecoder.endStructure(descriptor)
        // All nine properties are mandatory, the nullable ones included
        if ((bitMask0 and 0x1FF) != 0x1FF) {
            // For example, input lacking only dismissedAt leaves bits 0 to 7 set, giving 0xFF.
            // Then 0xFF and 0x1FF gives 0xFF, which is not 0x1FF, so decoding fails and names the
            // absent field.
            throwMissingFieldException(bitMask0, 0x1FF, descriptor)
        }
        // Once the mask is full, each cast only turns a local back to its declared type. The
        // non-null casts are backed by the non-nullable decode calls above.
        return SystemAlertEntity(id = @Suppress("UNCHECKED_CAST") id as String,
            title = @Suppress("UNCHECKED_CAST") title as String?,
            description = @Suppress("UNCHECKED_CAST") description as String?, type =
            @Suppress("UNCHECKED_CAST") type as AlertType, incidentStartTime =
            @Suppress("UNCHECKED_CAST") incidentStartTime as Timestamp, incidentEndTime =
            @Suppress("UNCHECKED_CAST") incidentEndTime as Timestamp?, updates =
            @Suppress("UNCHECKED_CAST") updates as List<SystemAlertUpdateEntity2>?, systemAlertVisibility
            = @Suppress("UNCHECKED_CAST") systemAlertVisibility as AlertVisibility, dismissedAt =
            @Suppress("UNCHECKED_CAST") dismissedAt as Timestamp?)
    }

    /**
     * Every element is written, in index order. Nullable ones go through
     * encodeNullableSerializableElement, so a null value is handed to the encoder here rather than
     * skipped.
     */
    override fun serialize(encoder: Encoder, `value`: SystemAlertEntity) {
        val compositeEncoder = encoder.beginStructure(descriptor)
        compositeEncoder.encodeStringElement(descriptor, 0, `value`.id)
        compositeEncoder.encodeNullableSerializableElement(descriptor, 1, String.serializer(),
            `value`.title)
        compositeEncoder.encodeNullableSerializableElement(descriptor, 2, String.serializer(),
            `value`.description)
        compositeEncoder.encodeSerializableElement(descriptor, 3, SystemAlertEntity.childSerializers[3],
            `value`.type)
        compositeEncoder.encodeSerializableElement(descriptor, 4, TimestampSerializer,
            `value`.incidentStartTime)
        compositeEncoder.encodeNullableSerializableElement(descriptor, 5, TimestampSerializer,
            `value`.incidentEndTime)
        compositeEncoder.encodeSerializableElement(descriptor, 6, SystemAlertEntity.childSerializers[6],
            `value`.updates)
        compositeEncoder.encodeSerializableElement(descriptor, 7, SystemAlertEntity.childSerializers[7],
            `value`.systemAlertVisibility)
        compositeEncoder.encodeNullableSerializableElement(descriptor, 8, TimestampSerializer,
            `value`.dismissedAt)
        compositeEncoder.endStructure(descriptor)
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> = emptyArray()
}
