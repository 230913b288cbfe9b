package app.data.entities

import kotlin.time.Duration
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
import time.Timestamp
import velsara.TimestampSerializer

/**
 * Reads and writes a trip as 17 elements, indices 0 to 16. The descriptor, childSerializers, both
 * when-branches and the constructor call must all use the same order.
 */
@OptIn(InternalSerializationApi::class)
object TripEntitySerializer : GeneratedSerializer<TripEntity> {
    /**
     * The element count of 17 must equal the number of addElement calls. Every element is
     * optional, so any subset may be absent from the input.
     */
    override val descriptor: PluginGeneratedSerialDescriptor =
        PluginGeneratedSerialDescriptor("no.talrebex.jalritia.data.local.entities.TripEntity", this, 17).apply {
            addElement("id", isOptional = true)
            addElement("status", isOptional = true)
            addElement("startedAt", isOptional = true)
            addElement("startDockNumber", isOptional = true)
            addElement("isStartingDockPhysical", isOptional = true)
            addElement("startStationId", isOptional = true)
            addElement("startLocation", isOptional = true)
            addElement("vehicle", isOptional = true)
            addElement("productForTrip", isOptional = true)
            addElement("freePeriod", isOptional = true)
            addElement("rentalDetails", isOptional = true)
            addElement("extraTimeSettings", isOptional = true)
            addElement("lastKnownExtraTime", isOptional = true)
            addElement("endedAt", isOptional = true)
            addElement("endStationId", isOptional = true)
            addElement("endLocation", isOptional = true)
            addElement("paymentDocument", isOptional = true)
        }

    /**
     * Element n here must match descriptor index n. Indices 1 and 16 take their serializers from
     * TripEntity.serializers, so they are cast unchecked. Elements 0, 4, 9, 10 and 11 cannot be
     * null.
     */
    @Suppress("UNCHECKED_CAST")
    override fun childSerializers(): Array<KSerializer<*>> = TripEntity.serializers.let { global ->
        arrayOf(
            TripEntity.TripIdEntitySerializer,
            (global[1] as KSerializer<TripStatus>).nullable,
            TimestampSerializer.nullable,
            String.serializer().nullable,
            Boolean.serializer(),
            StationIdEntitySerializer.nullable,
            Location2Serializer.nullable,
            VehicleEntitySerializer.nullable,
            ProductEntitySerializer.nullable,
            Duration.serializer(),
            RentalDetailsEntitySerializer,
            ExtraTimeSettingsEntitySerializer,
            ExtraTimeEntitySerializer.nullable,
            TimestampSerializer.nullable,
            StationIdEntitySerializer.nullable,
            Location2Serializer.nullable,
            (global[16] as KSerializer<OrderEntityBase>).nullable
        )
    }

    /**
     * Elements may arrive in any order. A repeated element overwrites the earlier value. An
     * element that never arrives keeps its initial local value, and its bit stays clear.
     */
    @Suppress("UNCHECKED_CAST")
    override fun deserialize(decoder: Decoder): TripEntity {
        val dec = decoder.beginStructure(descriptor)
        val global = TripEntity.serializers

        // The id is kept as a plain String. It is wrapped into TripId only to pass through
        // TripIdEntitySerializer.
        var tripId: String? = null
        var status: TripStatus? = null
        var startedAt: Timestamp? = null
        var startDockNumber: String? = null
        // A missing isStartingDockPhysical element leaves this false.
        var isStartingDockPhysical = false
        var startStationId: String? = null
        var startLocation: Location2? = null
        var vehicle: VehicleEntity? = null
        var productForTrip: ProductEntity? = null
        // freePeriod's serializer is non-null, but this stays null when element 9 is absent.
        var freePeriod: Duration? = null
        var rentalDetails: RentalDetails? = null
        var extraTimeSettings: ExtraTimeSettings? = null
        var lastKnownExtraTime: ExtraTime? = null
        var endedAt: Timestamp? = null
        var endStationId: String? = null
        var endLocation: Location2? = null
        var paymentDocument: OrderEntityBase? = null

        // Bit n is set once element n has been read
        var seenFlags = 0

        // Loops until the decoder reports DECODE_DONE, not for a fixed count, so absent elements
        // are simply skipped.
        while (true) {
            when (val index = dec.decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> break
                0 -> {
                    // The earlier id, if any, is rewrapped as the previous value. .value unwraps
                    // the decoded TripId back to a String.
                    tripId = dec.decodeSerializableElement(descriptor, 0, TripEntity.TripIdEntitySerializer,
                        tripId?.let { TripId(it) }).value
                    seenFlags = seenFlags or (1 shl 0)
                }
                1 -> {
                    status = dec.decodeNullableSerializableElement(descriptor, 1, global[1] as KSerializer<TripStatus>, status)
                    seenFlags = seenFlags or (1 shl 1)
                }
                2 -> {
                    startedAt = (dec.decodeNullableSerializableElement(descriptor, 2, TimestampSerializer, startedAt)
                        as? Timestamp)
                    seenFlags = seenFlags or (1 shl 2)
                }
                3 -> {
                    startDockNumber = (dec.decodeNullableSerializableElement(descriptor, 3, String.serializer(), startDockNumber)
                        as? String)
                    seenFlags = seenFlags or (1 shl 3)
                }
                4 -> {
                    // This reads a primitive boolean, so a null in the input cannot be stored
                    // here.
                    isStartingDockPhysical = dec.decodeBooleanElement(descriptor, 4)
                    seenFlags = seenFlags or (1 shl 4)
                }
                5 -> {
                    // StationIdEntity is unwrapped to its String. A decoded null stays null.
                    startStationId = (dec.decodeNullableSerializableElement(descriptor, 5, StationIdEntitySerializer, 
                        startStationId?.let { StationIdEntity(it) }) as? StationIdEntity)?.value
                    seenFlags = seenFlags or (1 shl 5)
                }
                6 -> {
                    startLocation = (dec.decodeNullableSerializableElement(descriptor, 6, Location2Serializer, startLocation)
                        as? Location2)
                    seenFlags = seenFlags or (1 shl 6)
                }
                7 -> {
                    vehicle = (dec.decodeNullableSerializableElement(descriptor, 7, VehicleEntitySerializer, vehicle)
                        as? VehicleEntity)
                    seenFlags = seenFlags or (1 shl 7)
                }
                8 -> {
                    productForTrip = (dec.decodeNullableSerializableElement(descriptor, 8, ProductEntitySerializer, productForTrip)
                        as? ProductEntity)
                    seenFlags = seenFlags or (1 shl 8)
                }
                9 -> {
                    freePeriod = dec.decodeSerializableElement(descriptor, 9, Duration.serializer(), freePeriod)
                    seenFlags = seenFlags or (1 shl 9)
                }
                10 -> {
                    rentalDetails = dec.decodeSerializableElement(descriptor, 10, RentalDetailsEntitySerializer, rentalDetails)
                    seenFlags = seenFlags or (1 shl 10)
                }
                11 -> {
                    extraTimeSettings = dec.decodeSerializableElement(descriptor, 11, ExtraTimeSettingsEntitySerializer, extraTimeSettings)
                    seenFlags = seenFlags or (1 shl 11)
                }
                12 -> {
                    lastKnownExtraTime = dec.decodeNullableSerializableElement(
                        descriptor, 12, ExtraTimeEntitySerializer, lastKnownExtraTime
                    )
                    seenFlags = seenFlags or (1 shl 12)
                }
                13 -> {
                    endedAt = (dec.decodeNullableSerializableElement(descriptor, 13, TimestampSerializer, endedAt)
                        as? Timestamp)
                    seenFlags = seenFlags or (1 shl 13)
                }
                14 -> {
                    endStationId = (dec.decodeNullableSerializableElement(descriptor, 14, StationIdEntitySerializer,
                        endStationId?.let { StationIdEntity(it) }) as? StationIdEntity)?.value
                    seenFlags = seenFlags or (1 shl 14)
                }
                15 -> {
                    endLocation = (dec.decodeNullableSerializableElement(descriptor, 15, Location2Serializer, endLocation)
                        as? Location2)
                    seenFlags = seenFlags or (1 shl 15)
                }
                16 -> {
                    paymentDocument = dec.decodeNullableSerializableElement(
                        descriptor, 16, global[16] as KSerializer<OrderEntityBase>, paymentDocument
                    )
                    seenFlags = seenFlags or (1 shl 16)
                }
                else -> throw UnknownFieldException(index)
            }
        }

        // Runs only after DECODE_DONE. An exception inside the loop skips it.
        dec.endStructure(descriptor)

        // seenFlags comes first, then the values in descriptor order. With 17 elements the mask
        // fits in an Int. For example, reading only id and status gives 0b11 = 3.
        return TripEntity(
            seenFlags,
            tripId,
            status,
            startedAt,
            startDockNumber,
            isStartingDockPhysical,
            startStationId,
            startLocation,
            vehicle,
            productForTrip,
            freePeriod,
            rentalDetails,
            extraTimeSettings,
            lastKnownExtraTime,
            endedAt,
            endStationId,
            endLocation,
            paymentDocument
        )
    }

    @Suppress("UNCHECKED_CAST")
    override fun serialize(encoder: Encoder, value: TripEntity) {
        val enc = encoder.beginStructure(descriptor)
        val global = TripEntity.serializers

        // Elements holding their default value are written only when the format asks for defaults
        if (enc.shouldEncodeElementDefault(descriptor, 0) || value.id != "") {
            enc.encodeSerializableElement(descriptor, 0, TripEntity.TripIdEntitySerializer, TripId(value.id))
        }

        if (enc.shouldEncodeElementDefault(descriptor, 1) || value.status != null) {
            enc.encodeNullableSerializableElement(descriptor, 1, global[1] as KSerializer<TripStatus>, value.status)
        }

        if (enc.shouldEncodeElementDefault(descriptor, 2) || value.startedAt != null) {
            enc.encodeNullableSerializableElement(descriptor, 2, TimestampSerializer, value.startedAt)
        }

        if (enc.shouldEncodeElementDefault(descriptor, 3) || value.startDockNumber != null) {
            enc.encodeNullableSerializableElement(descriptor, 3, String.serializer(), value.startDockNumber)
        }

        // Written only when true, or when defaults are requested.
        if (enc.shouldEncodeElementDefault(descriptor, 4) || value.isStartingDockPhysical) {
            enc.encodeBooleanElement(descriptor, 4, value.isStartingDockPhysical)
        }

        if (enc.shouldEncodeElementDefault(descriptor, 5) || value.startStationId != null) {
            enc.encodeNullableSerializableElement(descriptor, 5, StationIdEntitySerializer,
                value.startStationId?.let { StationIdEntity(it) })
        }

        if (enc.shouldEncodeElementDefault(descriptor, 6) || value.startLocation != null) {
            enc.encodeNullableSerializableElement(descriptor, 6, Location2Serializer, value.startLocation)
        }

        if (enc.shouldEncodeElementDefault(descriptor, 7) || value.vehicle != null) {
            enc.encodeNullableSerializableElement(descriptor, 7, VehicleEntitySerializer, value.vehicle)
        }

        if (enc.shouldEncodeElementDefault(descriptor, 8) || value.productForTrip != null) {
            enc.encodeNullableSerializableElement(descriptor, 8, ProductEntitySerializer, value.productForTrip)
        }

        // Duration.ZERO counts as the default free period.
        if (enc.shouldEncodeElementDefault(descriptor, 9) || value.freePeriod != Duration.ZERO) {
            enc.encodeSerializableElement(descriptor, 9, Duration.serializer(), value.freePeriod)
        }

        // The comparison uses equality with a fresh RentalDetails(). It must equal what TripEntity
        // assumes when the element is absent, or an omitted value would decode differently.
        if (enc.shouldEncodeElementDefault(descriptor, 10) || value.rentalDetails != RentalDetails()) {
            enc.encodeSerializableElement(descriptor, 10, RentalDetailsEntitySerializer, value.rentalDetails)
        }

        // ExtraTimeSettings(false, 0, 0, 0) is treated as the default. Keep it equal to
        // TripEntity's default for the same reason.
        if (enc.shouldEncodeElementDefault(descriptor, 11) || value.extraTimeSettings != ExtraTimeSettings(false, 0, 0, 0)) {
            enc.encodeSerializableElement(descriptor, 11, ExtraTimeSettingsEntitySerializer, value.extraTimeSettings)
        }

        if (enc.shouldEncodeElementDefault(descriptor, 12) || value.lastKnownExtraTime != null) {
            enc.encodeNullableSerializableElement(descriptor, 12, ExtraTimeEntitySerializer, value.lastKnownExtraTime)
        }

        if (enc.shouldEncodeElementDefault(descriptor, 13) || value.endedAt != null) {
            enc.encodeNullableSerializableElement(descriptor, 13, TimestampSerializer, value.endedAt)
        }

        if (enc.shouldEncodeElementDefault(descriptor, 14) || value.endStationId != null) {
            enc.encodeNullableSerializableElement(descriptor, 14, StationIdEntitySerializer,
                value.endStationId?.let { StationIdEntity(it) })
        }

        if (enc.shouldEncodeElementDefault(descriptor, 15) || value.endLocation != null) {
            enc.encodeNullableSerializableElement(descriptor, 15, Location2Serializer, value.endLocation)
        }

        if (enc.shouldEncodeElementDefault(descriptor, 16) || value.paymentDocument != null) {
            enc.encodeNullableSerializableElement(descriptor, 16, global[16] as KSerializer<OrderEntityBase>, value.paymentDocument)
        }

        // Closes the structure opened above. Every element write must come before this call.
        enc.endStructure(descriptor)
    }

    /**
     * TripEntity has no type parameters.
     */
    override fun typeParametersSerializers(): Array<KSerializer<*>> = emptyArray()
}
