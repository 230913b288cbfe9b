/*
 * Converts one trip JSON object to TripFields and back, field by field. fromJson matches each
 * incoming name against RESPONSE_NAMES, stores the value in the local var chosen by its index, and
 * builds TripFields once the loop ends. toJson writes the same names in list order. Nested objects
 * go through other adapters, wrapped by obj and in most cases by nullable. Each field must use the
 * same wrapper chain on both sides, or a round trip will not reproduce the JSON. The object
 * implements no Adapter interface, so callers invoke its two methods directly.
 */
package app.adapter

import app.scalar.DateTimeScalar
import app.graphql.StartLocation

import app.input.UserVehicleState
import app.input.adapter.SponsorAdapter
import java.util.Date
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.IntAdapter
import com.apollographql.apollo3.api.NullableIntAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

/**
 * Reads and writes [Rental] fields as JSON.
 */
object RentalAdapter {
    fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): TripFields {
        // Every field starts as null, so a field absent from the JSON stays null for the build
        // below.
        var id: String? = null
        var startedAt: Date? = null
        var startDock: DockSlot? = null
        var startLocation: StartLocation? = null
        var vehicle: Vehicle2? = null
        var subscription: ProductWrapper? = null
        var freePeriodMins: Int? = null
        var endedAt: Date? = null
        var endDock: EndDock? = null
        var endLocation: EndLocation? = null
        var paymentDocument: OrderOrTrip? = null
        var userVehicleState: UserVehicleState? = null
        var duration: Int? = null
        var rentalDetails: RentalDetails? = null
        var lastTripAdditionalMinutes: LastTripAdditionalMinutes? = null

        // Loops until selectName gives a result outside 0 to 14. Each index is a position in
        // RESPONSE_NAMES, so the JSON may list the fields in any order, and a name seen twice
        // keeps its last value.
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
                // startedAt and endedAt use the same DateTimeScalar adapter for their Date values.
                1 -> startedAt = DateTimeScalar.nullable().fromJson(reader, customScalarAdapters)
                2 -> startDock = DockSlotAdapter.obj(false).nullable().fromJson(reader, customScalarAdapters)
                // startLocation reads through AddressAdapter2 while endLocation uses
                // AddressAdapter, and toJson keeps the same pairing for each.
                3 -> startLocation = AddressAdapter2.obj(false).nullable().fromJson(reader, customScalarAdapters)
                // vehicle and paymentDocument pass true to IntAdapter, where the other object fields
                // pass false. Keep read and write in step for each.
                4 -> vehicle = VehicleAdapter.obj(true).nullable().fromJson(reader, customScalarAdapters)
                5 -> subscription = ProductWrapperAdapter.obj(false).nullable().fromJson(reader, customScalarAdapters)
                // freePeriodMins uses the non-null IntAdapter, so a JSON null here fails to parse
                // instead of yielding null.
                6 -> freePeriodMins = IntAdapter.fromJson(reader, customScalarAdapters)
                7 -> endedAt = DateTimeScalar.nullable().fromJson(reader, customScalarAdapters)
                8 -> endDock = DockGroupWrapperAdapter.obj(false).nullable().fromJson(reader, customScalarAdapters)
                9 -> endLocation = AddressAdapter.obj(false).nullable().fromJson(reader, customScalarAdapters)
                10 -> paymentDocument = OrderOrTripAdapter.obj(true).nullable().fromJson(reader, customScalarAdapters)
                11 -> userVehicleState = SponsorAdapter.userVehicleStateAdapter.nullable().fromJson(reader, customScalarAdapters)
                // duration uses NullableIntAdapter, so a null duration stays null here and is
                // written back as null.
                12 -> duration = NullableIntAdapter.fromJson(reader, customScalarAdapters)
                // Unlike the other object fields, rentalDetails has no outer StringAdapter wrap, and
                // the build below requires it to be set.
                13 -> rentalDetails = TripCostAdapter.obj(true).fromJson(reader, customScalarAdapters)
                14 -> lastTripAdditionalMinutes = TimestampedValueAdapter.obj(false).nullable().fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        // A missing id, freePeriodMins or rentalDetails throws NullPointerException at its !!
        // below, while the other twelve fields pass through as read.
        return TripFields(
            id = id!!,
            startedAt = startedAt,
            startDock = startDock,
            startLocation = startLocation,
            vehicle = vehicle,
            subscription = subscription,
            freePeriodMins = freePeriodMins!!, /* Nullable Int as Int */
            endedAt = endedAt,
            endDock = endDock,
            endLocation = endLocation,
            paymentDocument = paymentDocument,
            userVehicleState = userVehicleState,
            duration = duration,
            rentalDetails = rentalDetails!!,
            lastTripAdditionalMinutes = lastTripAdditionalMinutes
        )
    }

    /**
     * Writes all fifteen names in RESPONSE_NAMES order, including fields whose value is null, each
     * with the same adapter chain its fromJson branch uses. It opens and closes no object itself,
     * so the caller must do that.
     */
    fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: TripFields) {
        writer.name("id")
        StringAdapter.toJson(writer, customScalarAdapters, value.id)
        writer.name("startedAt")
        DateTimeScalar.nullable().toJson(writer, customScalarAdapters, value.startedAt)
        writer.name("startDock")
        DockSlotAdapter.obj(false).nullable().toJson(writer, customScalarAdapters, value.startDock)
        writer.name("startLocation")
        AddressAdapter2.obj(false).nullable().toJson(writer, customScalarAdapters, value.startLocation)
        writer.name("vehicle")
        VehicleAdapter.obj(true).nullable().toJson(writer, customScalarAdapters, value.vehicle)
        writer.name("subscription")
        ProductWrapperAdapter.obj(false).nullable().toJson(writer, customScalarAdapters, value.subscription)
        writer.name("freePeriodMins")
        IntAdapter.toJson(writer, customScalarAdapters, value.freePeriodMins)
        writer.name("endedAt")
        DateTimeScalar.nullable().toJson(writer, customScalarAdapters, value.endedAt)
        writer.name("endDock")
        DockGroupWrapperAdapter.obj(false).nullable().toJson(writer, customScalarAdapters, value.endDock)
        writer.name("endLocation")
        AddressAdapter.obj(false).nullable().toJson(writer, customScalarAdapters, value.endLocation)
        writer.name("paymentDocument")
        OrderOrTripAdapter.obj(true).nullable().toJson(writer, customScalarAdapters, value.paymentDocument)
        writer.name("userVehicleState")
        SponsorAdapter.userVehicleStateAdapter.nullable().toJson(writer, customScalarAdapters, value.userVehicleState)
        writer.name("duration")
        NullableIntAdapter.toJson(writer, customScalarAdapters, value.duration)
        writer.name("rentalDetails")
        // rentalDetails is written without the nullable wrapper, as on the read side.
        TripCostAdapter.obj(true).toJson(writer, customScalarAdapters, value.rentalDetails)
        writer.name("lastTripAdditionalMinutes")
        TimestampedValueAdapter.obj(false).nullable().toJson(writer, customScalarAdapters, value.lastTripAdditionalMinutes)
    }

    /**
     * Index order here defines the branch numbers in fromJson. Inserting a name anywhere but the
     * end shifts every later index, so the when branches must be renumbered with it, and toJson
     * should get the matching write.
     */
    val RESPONSE_NAMES: List<String> = listOf(
      "id",
      "startedAt",
      "startDock",
      "startLocation",
      "vehicle",
      "subscription",
      "freePeriodMins",
      "endedAt",
      "endDock",
      "endLocation",
      "paymentDocument",
      "userVehicleState",
      "duration",
      "rentalDetails",
      "lastTripAdditionalMinutes"
    )
}
