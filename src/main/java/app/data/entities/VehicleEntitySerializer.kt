/*
 * Encodes VehicleEntity as an eleven-element structure in which only the id is marked required.
 * The entity stores the id as a plain string, but it travels through VehicleIdSerializer:
 * serialize wraps it in VehicleId and deserialize unwraps .value. On output, every other element
 * is skipped when it holds the value tested beside it, unless the format forces defaults. On
 * input, each element read sets one bit in a mask passed to the constructor. A single shared
 * instance and descriptor live in the companion object. The category and lockVisual serializers
 * come from VehicleEntity.typeSerializers at their own indices.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)

package app.data.entities

import kotlinx.serialization.InternalSerializationApi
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

@OptIn(InternalSerializationApi::class)
@Suppress("BooleanMethodIsAlwaysInverted", "BooleanLiteralArgument", "UNCHECKED_CAST")
internal class VehicleEntitySerializer :
    GeneratedSerializer<VehicleEntity> {
    override fun serialize(
        encoder: Encoder,
        obj: VehicleEntity,
    ) {
        val serialDesc = descriptor
        val output = encoder.beginStructure(serialDesc)
        // Wrapping lets VehicleIdSerializer write the id as a bare string.
        val vehicleId: VehicleId = VehicleId(obj.id)
        // The id is written unconditionally because element 0 is required.
        output.encodeSerializableElement(serialDesc, 0, VehicleIdSerializer.instance, vehicleId)
        // Optional elements are only written when they differ from their defaults
        if (output.shouldEncodeElementDefault(serialDesc, 1) || obj.name != null) {
            // encodeNullableSerializableElement handles null itself, so the non-null
            // String.serializer() is enough here.
            output.encodeNullableSerializableElement(serialDesc, 1, String.serializer(), obj.name)
        }
        if (output.shouldEncodeElementDefault(serialDesc, 2) || obj.number != null) {
            output.encodeNullableSerializableElement(serialDesc, 2, String.serializer(), obj.number)
        }
        // typeSerializers is indexed by element position; slots 3 and 8 are read here for category
        // and lockVisual.
        val localSerializers = VehicleEntity.typeSerializers
        // The skipped category is BIKE; any other category is always written.
        if (output.shouldEncodeElementDefault(serialDesc, 3) || obj.category != VehicleCategory.BIKE) {
            output.encodeSerializableElement(
                serialDesc, 3, localSerializers[3] as KSerializer<VehicleCategory>, obj.category,
            )
        }
        // Elements 4 and 5 are written only when true, or when defaults are forced.
        if (output.shouldEncodeElementDefault(serialDesc, 4) || obj.isVirtuallyCapable) {
            output.encodeBooleanElement(serialDesc, 4, obj.isVirtuallyCapable)
        }
        if (output.shouldEncodeElementDefault(serialDesc, 5) || obj.isAvailable) {
            output.encodeBooleanElement(serialDesc, 5, obj.isAvailable)
        }
        // Skipped only when null, so a battery charge of 0 is still written.
        if (output.shouldEncodeElementDefault(serialDesc, 6) || obj.batteryCharge != null) {
            output.encodeNullableSerializableElement(serialDesc, 6, Int.serializer(), obj.batteryCharge)
        }
        if (output.shouldEncodeElementDefault(serialDesc, 7) || obj.location != null) {
            // location goes through FreeMinutesAdapter; a null location is written as null only
            // when defaults are forced.
            output.encodeNullableSerializableElement(serialDesc, 7, FreeMinutesAdapter, obj.location)
        }
        // lockVisual is skipped when it is UNKNOWN.
        if (output.shouldEncodeElementDefault(serialDesc, 8) || obj.lockVisual != LockVisual.UNKNOWN) {
            output.encodeSerializableElement(
                serialDesc, 8, localSerializers[8] as KSerializer<LockVisual>, obj.lockVisual,
            )
        }
        // maxRange and currentRange follow the same null rule; a range of 0 is not null and is
        // written.
        if (output.shouldEncodeElementDefault(serialDesc, 9) || obj.maxRange != null) {
            output.encodeNullableSerializableElement(serialDesc, 9, Int.serializer(), obj.maxRange)
        }
        if (output.shouldEncodeElementDefault(serialDesc, 10) || obj.currentRange != null) {
            output.encodeNullableSerializableElement(serialDesc, 10, Int.serializer(), obj.currentRange)
        }
        output.endStructure(serialDesc)
    }

    override fun deserialize(decoder: Decoder): VehicleEntity {
        val serialDesc = descriptor

        val input = decoder.beginStructure(serialDesc)
        val localSerializers = VehicleEntity.typeSerializers
        var serializedId: String? = null
        var serializedName: String? = null
        var serializedNumber: String? = null
        var serializedCategory: VehicleCategory? = null
        var serializedIsVirtuallyCapable = false
        var serializedIsAvailable = false
        var serializedBatteryCharge: Int? = null
        var serializedLocation: FreeMinutes? = null
        var serializedLockVisual: LockVisual? = null
        var serializedMaxRange: Int? = null
        var serializedCurrentRange: Int? = null
        // Bits 0x1 through 0x400 mark elements 0 to 10, giving a full mask of 0x7FF; input with
        // only id and isAvailable gives 0x21.
        var seenFlags = 0
        var loopCondition = true
        while (loopCondition) {
            // Repeated keys overwrite earlier values, and any index above 10 raises
            // UnknownFieldException.
            when (val elementIndex = input.decodeElementIndex(serialDesc)) {
                CompositeDecoder.DECODE_DONE -> loopCondition = false
                0 -> {
                    // Decoded as a VehicleId and unwrapped; a previously read id is rewrapped so
                    // it can be passed as the old value.
                    serializedId =
                        input.decodeSerializableElement(
                            serialDesc, 0,
                            VehicleIdSerializer.instance, serializedId?.let { VehicleId(it) },
                        ).value
                    seenFlags = seenFlags or 0x1
                }
                1 -> {
                    serializedName = input.decodeNullableSerializableElement(serialDesc, 1, String.serializer(), serializedName)
                    seenFlags = seenFlags or 0x2
                }
                2 -> {
                    serializedNumber = input.decodeNullableSerializableElement(serialDesc, 2, String.serializer(), serializedNumber)
                    seenFlags = seenFlags or 0x4
                }
                3 -> {
                    serializedCategory = input.decodeSerializableElement(
                        serialDesc, 3, localSerializers[3] as KSerializer<VehicleCategory>, serializedCategory,
                    )
                    seenFlags = seenFlags or 0x8
                }
                4 -> {
                    serializedIsVirtuallyCapable = input.decodeBooleanElement(serialDesc, 4)
                    seenFlags = seenFlags or 0x10
                }
                5 -> {
                    serializedIsAvailable = input.decodeBooleanElement(serialDesc, 5)
                    seenFlags = seenFlags or 0x20
                }
                6 -> {
                    serializedBatteryCharge =
                        input.decodeNullableSerializableElement(serialDesc, 6, Int.serializer(), serializedBatteryCharge)
                    seenFlags = seenFlags or 0x40
                }
                7 -> {
                    // Decoded with FreeMinutesAdapter into a FreeMinutes value, matching
                    // serialize.
                    serializedLocation = input.decodeNullableSerializableElement(
                        serialDesc, 7, FreeMinutesAdapter,
                        serializedLocation,
                    )
                    seenFlags = seenFlags or 0x80
                }
                8 -> {
                    serializedLockVisual = input.decodeSerializableElement(
                        serialDesc, 8, localSerializers[8] as KSerializer<LockVisual>, serializedLockVisual,
                    )
                    seenFlags = seenFlags or 0x100
                }
                9 -> {
                    serializedMaxRange = input.decodeNullableSerializableElement(serialDesc, 9, Int.serializer(), serializedMaxRange)
                    seenFlags = seenFlags or 0x200
                }
                10 -> {
                    serializedCurrentRange =
                        input.decodeNullableSerializableElement(serialDesc, 10, Int.serializer(), serializedCurrentRange)
                    seenFlags = seenFlags or 0x400
                }
                else -> throw UnknownFieldException(elementIndex)
            }
        }

        input.endStructure(serialDesc)
        // Arguments follow the mask, then element index order; a missing id arrives as null, and
        // absent optional elements as null or false.
        return VehicleEntity(
            seenFlags,
            serializedId, serializedName, serializedNumber, serializedCategory,
            serializedIsVirtuallyCapable, serializedIsAvailable, serializedBatteryCharge,
            serializedLocation, serializedLockVisual, serializedMaxRange, serializedCurrentRange,
        )
    }

    /**
     * Every instance reports the companion's shared descriptor.
     */
    override val descriptor: SerialDescriptor get() = Companion.descriptor

    /**
     * The nullable wrappers here match the nullable encode and decode calls; slots 3 and 8 reuse
     * typeSerializers.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        val localSerializers = VehicleEntity.typeSerializers
        return arrayOf(// Order matches the descriptor's element indices
            VehicleIdSerializer.instance,
            String.serializer().nullable,
            String.serializer().nullable,
            localSerializers[3],
            Boolean.serializer(),
            Boolean.serializer(),
            Int.serializer().nullable,
            FreeMinutesAdapter.nullable,
            localSerializers[8],
            Int.serializer().nullable,
            Int.serializer().nullable,
        )
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> = emptyArray()

    companion object {
        // instance must stay declared before descriptor: the descriptor's constructor receives it,
        // and with the order swapped it would get null.
        internal val instance = VehicleEntitySerializer()

        // Eleven elements; only id is marked required.
        internal val descriptor = PluginGeneratedSerialDescriptor(
            "no.talrebex.jalritia.data.local.entities.VehicleEntity", instance, 11,
        ).apply {
            addElement("id", false)
            addElement("name", true)
            addElement("number", true)
            addElement("category", true)
            addElement("isVirtuallyCapable", true)
            addElement("isAvailable", true)
            addElement("batteryCharge", true)
            addElement("location", true)
            addElement("lockVisual", true)
            addElement("maxRange", true)
            addElement("currentRange", true)
        }
    }
}
