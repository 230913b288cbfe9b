/*
 * Reads and writes EndConfigurationEntity element by element through a six-slot descriptor. Slot n
 * names one property in the descriptor, in childSerializers, in when branch n of deserialize and
 * in the n-th encode call of serialize, so reordering one place without the others swaps fields.
 * deserialize collects the values with a mask of seen slots and passes both to the entity
 * constructor. serialize writes type and schedules every time, and writes the four optional slots
 * only when they differ from their tested value or the format asks for defaults.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)

package app.data.entities

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@OptIn(InternalSerializationApi::class)
object EndConfigurationEntitySerializer : GeneratedSerializer<EndConfigurationEntity> {
    /**
     * Only type and schedules are required; the other four may be missing from the input.
     */
    override val descriptor: PluginGeneratedSerialDescriptor =
        PluginGeneratedSerialDescriptor("no.talrebex.jalritia.data.local.entities.EndConfigurationEntity", this, 6).apply {
            addElement("graceSeconds", isOptional = true)
            addElement("type", isOptional = false)
            addElement("schedules", isOptional = false)
            addElement("price", isOptional = true)
            addElement("exceptDockGroups", isOptional = true)
            addElement("replaceFreeFloatingFee", isOptional = true)
        }

    /**
     * global[1] and global[2] come from the entity's own serializers table, so ScheduleType and
     * the schedule list use the serializers that table holds.
     */
    override fun childSerializers(): Array<KSerializer<*>> = EndConfigurationEntity.serializers.let { global ->
        arrayOf(Int.serializer().nullable, global[1], global[2], Double.serializer().nullable, Boolean.serializer(), Boolean.serializer())
    }

    @Suppress("UNCHECKED_CAST")
    override fun deserialize(decoder: Decoder): EndConfigurationEntity {
        val global = EndConfigurationEntity.serializers
        val dec = decoder.beginStructure(descriptor)
        var graceSeconds: Int? = null; var type: ScheduleType? = null; var sch: List<Schedule>? = null; var price: Double? = null
        // Bit n of seenFlags marks slot n as read; input holding only type and schedules ends with
        // 2 or 4, which is 6.
        var except = false; var repl = false; var seenFlags = 0
        loop@ while (true) {
            // Slots arrive in the order the format yields them, and any index outside 0 to 5
            // throws UnknownFieldException.
            when (val index = dec.decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> break@loop
                0 -> { graceSeconds = dec.decodeNullableSerializableElement(descriptor, 0, Int.serializer(), graceSeconds); seenFlags = seenFlags or 1 }
                1 -> { type = dec.decodeSerializableElement(descriptor, 1, global[1] as KSerializer<ScheduleType>, type); seenFlags = seenFlags or 2 }
                2 -> { sch = dec.decodeSerializableElement(descriptor, 2, global[2] as KSerializer<List<Schedule>>, sch); seenFlags = seenFlags or 4 }
                3 -> { price = dec.decodeNullableSerializableElement(descriptor, 3, Double.serializer(), price); seenFlags = seenFlags or 8 }
                // The two booleans are read without a previous value, so a repeated slot just
                // overwrites the earlier one.
                4 -> { except = dec.decodeBooleanElement(descriptor, 4); seenFlags = seenFlags or 16 }
                5 -> { repl = dec.decodeBooleanElement(descriptor, 5); seenFlags = seenFlags or 32 }
                else -> throw UnknownFieldException(index)
            }
        }
        dec.endStructure(descriptor)
        // If type or schedules never appeared, they reach the constructor as null, with bit values
        // 2 and 4 clear in seenFlags.
        return EndConfigurationEntity(seenFlags, graceSeconds, type, sch, price, except, repl)
    }

    @Suppress("UNCHECKED_CAST")
    override fun serialize(encoder: Encoder, value: EndConfigurationEntity) {
        val enc = encoder.beginStructure(descriptor)
        val global = EndConfigurationEntity.serializers
        if (enc.shouldEncodeElementDefault(descriptor, 0) || value.graceSeconds != null) {
            enc.encodeNullableSerializableElement(descriptor, 0, Int.serializer(), value.graceSeconds)
        }
        enc.encodeSerializableElement(descriptor, 1, global[1] as KSerializer<ScheduleType>, value.type)
        enc.encodeSerializableElement(descriptor, 2, global[2] as KSerializer<List<Schedule>>, value.schedules)
        if (enc.shouldEncodeElementDefault(descriptor, 3) || value.price != null) {
            enc.encodeNullableSerializableElement(descriptor, 3, Double.serializer(), value.price)
        }
        // exceptDockGroups is written when false and replaceFreeFloatingFee when true; otherwise
        // each is written only when the format asks for defaults.
        if (enc.shouldEncodeElementDefault(descriptor, 4) || !value.exceptDockGroups) {
            enc.encodeBooleanElement(descriptor, 4, value.exceptDockGroups)
        }
        if (enc.shouldEncodeElementDefault(descriptor, 5) || value.replaceFreeFloatingFee) {
            enc.encodeBooleanElement(descriptor, 5, value.replaceFreeFloatingFee)
        }
        enc.endStructure(descriptor)
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> = emptyArray()
}
