package app.data.entities

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import velsara.TimestampSerializer
import time.Timestamp

@OptIn(InternalSerializationApi::class)
object VehicleReservationEntitySerializer : GeneratedSerializer<VehicleReservationEntity> {
    override val descriptor: SerialDescriptor

    init {
        // Element order fixes the indices 0 to 6 used in deserialize and serialize, and
        // childSerializers must follow the same order.
        val serialDescriptor = buildClassSerialDescriptor("no.talrebex.jalritia.data.local.entities.VehicleReservationEntity") {
            element("reservationId", ReservationIdEntitySerializer.descriptor, isOptional = false)
            element("vehicle", VehicleEntitySerializer.nullable.descriptor, isOptional = true)
            element("stationId", String.serializer().nullable.descriptor, isOptional = true)
            element("createdAt", TimestampSerializer.descriptor, isOptional = false)
            element("expiresAt", TimestampSerializer.descriptor, isOptional = false)
            element("cancelledAt", TimestampSerializer.nullable.descriptor, isOptional = true)
            element("completedAt", TimestampSerializer.nullable.descriptor, isOptional = true)
        }
        descriptor = serialDescriptor
    }

    /**
     * Keep these in the same order as the descriptor elements above.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(ReservationIdEntitySerializer, VehicleEntitySerializer.nullable, String.serializer().nullable, TimestampSerializer, TimestampSerializer, TimestampSerializer.nullable, TimestampSerializer.nullable)
    }

    override fun deserialize(decoder: Decoder): VehicleReservationEntity {
        val descriptor = descriptor
        val input = decoder.beginStructure(descriptor)
        var reservationId: ReservationIdEntity? = null
        var vehicle: VehicleEntity? = null
        var stationId: String? = null
        var createdAt: Timestamp? = null
        var expiresAt: Timestamp? = null
        var cancelledAt: Timestamp? = null
        var completedAt: Timestamp? = null
        var flag = true
        // Elements may arrive in any order the format yields. DECODE_DONE (-1) ends the loop.
        while (flag) {
            val decodeElementIndex = input.decodeElementIndex(descriptor)
            when (decodeElementIndex) {
                -1 -> {
                    flag = false
                }
                0 -> {
                    // The previous value is passed in so a repeated key is decoded against what
                    // was already read.
                    reservationId = input.decodeSerializableElement(descriptor, 0, ReservationIdEntitySerializer, reservationId)
                }
                1 -> {
                    vehicle = input.decodeNullableSerializableElement(descriptor, 1, VehicleEntitySerializer, vehicle)
                }
                2 -> {
                    stationId = input.decodeNullableSerializableElement(descriptor, 2, String.serializer(), stationId)
                }
                3 -> {
                    createdAt = input.decodeSerializableElement(descriptor, 3, TimestampSerializer, createdAt)
                }
                4 -> {
                    expiresAt = input.decodeSerializableElement(descriptor, 4, TimestampSerializer, expiresAt)
                }
                5 -> {
                    cancelledAt = input.decodeNullableSerializableElement(descriptor, 5, TimestampSerializer, cancelledAt)
                }
                6 -> {
                    completedAt = input.decodeNullableSerializableElement(descriptor, 6, TimestampSerializer, completedAt)
                }
                else -> throw UnknownFieldException(decodeElementIndex)
            }
        }
        input.endStructure(descriptor)
        // If reservationId, createdAt or expiresAt never appeared in the input, this fails with a
        // NullPointerException.
        return VehicleReservationEntity(reservationId!!, vehicle, stationId, createdAt!!, expiresAt!!, cancelledAt, completedAt)
    }

    override fun serialize(encoder: Encoder, value: VehicleReservationEntity) {
        val descriptor = descriptor
        val output = encoder.beginStructure(descriptor)
        output.encodeSerializableElement(descriptor, 0, ReservationIdEntitySerializer, value.reservationId)
        // A null optional field is left out unless the format is set to encode defaults. Decoding
        // then yields null either way, so absent and null read back the same.
        if (output.shouldEncodeElementDefault(descriptor, 1) || value.vehicle != null) {
            output.encodeNullableSerializableElement(descriptor, 1, VehicleEntitySerializer, value.vehicle)
        }
        if (output.shouldEncodeElementDefault(descriptor, 2) || value.stationId != null) {
            output.encodeNullableSerializableElement(descriptor, 2, String.serializer(), value.stationId)
        }
        output.encodeSerializableElement(descriptor, 3, TimestampSerializer, value.createdAt)
        output.encodeSerializableElement(descriptor, 4, TimestampSerializer, value.expiresAt)
        if (output.shouldEncodeElementDefault(descriptor, 5) || value.cancelledAt != null) {
            output.encodeNullableSerializableElement(descriptor, 5, TimestampSerializer, value.cancelledAt)
        }
        if (output.shouldEncodeElementDefault(descriptor, 6) || value.completedAt != null) {
            output.encodeNullableSerializableElement(descriptor, 6, TimestampSerializer, value.completedAt)
        }
        output.endStructure(descriptor)
    }
}
