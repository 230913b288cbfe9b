/*
 * Converts the reservation fragment between JSON and RemoteReservation on an object the caller has
 * already opened, reading and writing only its fields. fromJson scans names until none remain,
 * then requires id, vehicle, createdAt and expiresAt. dockGroupId, cancelledAt and completedAt may
 * be absent or null. toJson writes all seven fields in RESPONSE_NAMES order.
 */
package app.adapter

import app.graphql.VehicleByQrCode
import app.graphql.adapter.VehicleAdapter2
import app.scalar.DateTimeScalar
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import java.util.Date

/**
 * Reads and writes the vehicleReservationFields fragment from the enclosing VehicleReservation object.
 */
object TripDetailsAdapter : Adapter<RemoteReservation> {
    /**
     * Each name's position in this list is the branch index used by fromJson, so reordering names
     * requires renumbering the when branches.
     */
    val RESPONSE_NAMES = listOf("id", "vehicle", "dockGroupId", "createdAt", "expiresAt", "cancelledAt", "completedAt")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): RemoteReservation {
        var id: String? = null
        var vehicle: VehicleByQrCode? = null
        var dockGroupId: String? = null
        var createdAt: Date? = null
        var expiresAt: Date? = null
        var cancelledAt: Date? = null
        var completedAt: Date? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
                // The vehicle object goes through obj(true), so Apollo buffers it before
                // VehicleAdapter2 reads it; there is no nullable() wrapper, so vehicle is
                // required.
                1 -> vehicle = VehicleAdapter2.obj(true).fromJson(reader, customScalarAdapters)
                2 -> dockGroupId = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                // createdAt and expiresAt use DateTimeScalar without nullable(), matching their
                // non-null properties; only cancelledAt and completedAt accept a JSON null.
                3 -> createdAt = DateTimeScalar.fromJson(reader, customScalarAdapters)
                4 -> expiresAt = DateTimeScalar.fromJson(reader, customScalarAdapters)
                5 -> cancelledAt = DateTimeScalar.nullable().fromJson(reader, customScalarAdapters)
                6 -> completedAt = DateTimeScalar.nullable().fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // A missing id, vehicle, createdAt or expiresAt leaves its variable null, and its !!
        // throws NullPointerException.
        return RemoteReservation(
            id = id!!, vehicle = vehicle!!, dockGroupId = dockGroupId, createdAt = createdAt!!, expiresAt = expiresAt!!,
            cancelledAt = cancelledAt, completedAt = completedAt,
        )
    }

    /**
     * Dates go back out through the same DateTimeScalar used to read them, and the nullable pair
     * stays wrapped in nullable() on write as well.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: RemoteReservation) {
        writer.name("id"); StringAdapter.toJson(writer, customScalarAdapters, value.id)
        writer.name("vehicle"); VehicleAdapter2.obj(true).toJson(writer, customScalarAdapters, value.vehicle)
        writer.name("dockGroupId"); NullableStringAdapter.toJson(writer, customScalarAdapters, value.dockGroupId)
        writer.name("createdAt"); DateTimeScalar.toJson(writer, customScalarAdapters, value.createdAt)
        writer.name("expiresAt"); DateTimeScalar.toJson(writer, customScalarAdapters, value.expiresAt)
        writer.name("cancelledAt"); DateTimeScalar.nullable().toJson(writer, customScalarAdapters, value.cancelledAt)
        writer.name("completedAt"); DateTimeScalar.nullable().toJson(writer, customScalarAdapters, value.completedAt)
    }
}
