package app.adapter

import app.input.UserVehicleState
import app.typeadapter.SponsorAdapter
import java.util.Date

/**
 * Reads and writes [Rental] fields as JSON.
 */
object RentalAdapter {
    fun read(reader: H4.d_2, customScalarAdapters: D4.m_2): Rental {
        var id: String? = null
        var startedAt: Date? = null
        var startDock: StartDock? = null
        var startLocation: StartLocation? = null
        var vehicle: Vehicle2? = null
        var subscription: Subscription3? = null
        var freePeriodMins: Int? = null
        var endedAt: Date? = null
        var endDock: EndDock? = null
        var endLocation: EndLocation? = null
        var paymentDocument: OrderOrTrip? = null
        var userVehicleState: UserVehicleState? = null
        var duration: Int? = null
        var rentalDetails: RentalDetails2? = null
        var lastTripAdditionalMinutes: LastTripAdditionalMinutes? = null

        while (true) {
            // Case numbers are positions in RESPONSE_NAMES, from 0 for id to 14 for
            // lastTripAdditionalMinutes. Any other result ends the loop.
            when (reader.g0(RESPONSE_NAMES)) {
                0 -> id = D4.c_2.a.b(reader, customScalarAdapters)
                // startedAt and endedAt use the same C4.a_2.a adapter for their Date values.
                1 -> startedAt = D4.c_2.a(C4.a_2.a).b(reader, customScalarAdapters)
                2 -> startDock = D4.c_2.a(D4.c_2.b(DockSlotAdapter, false)).b(reader, customScalarAdapters)
                3 -> startLocation = D4.c_2.a(D4.c_2.b(AddressAdapter2, false)).b(reader, customScalarAdapters)
                // vehicle and paymentDocument pass true to D4.c_2.b, where the other object fields
                // pass false. Keep read and write in step for each.
                4 -> vehicle = D4.c_2.a(D4.c_2.b(VehicleAdapter, true)).b(reader, customScalarAdapters)
                5 -> subscription = D4.c_2.a(D4.c_2.b(ProductWrapperAdapter, false)).b(reader, customScalarAdapters)
                6 -> freePeriodMins = D4.c_2.b.b(reader, customScalarAdapters)
                7 -> endedAt = D4.c_2.a(C4.a_2.a).b(reader, customScalarAdapters)
                8 -> endDock = D4.c_2.a(D4.c_2.b(DockGroupWrapperAdapter, false)).b(reader, customScalarAdapters)
                9 -> endLocation = D4.c_2.a(D4.c_2.b(AddressAdapter, false)).b(reader, customScalarAdapters)
                10 -> paymentDocument = D4.c_2.a(D4.c_2.b(OrderOrTripAdapter, true)).b(reader, customScalarAdapters)
                11 -> userVehicleState = D4.c_2.a(SponsorAdapter.userVehicleStateAdapter).b(reader, customScalarAdapters)
                12 -> duration = D4.c_2.k.b(reader, customScalarAdapters)
                // Unlike the other object fields, rentalDetails has no outer D4.c_2.a wrap, and
                // the build below requires it to be set.
                13 -> rentalDetails = D4.c_2.b(TripCostAdapter, true).b(reader, customScalarAdapters)
                14 -> lastTripAdditionalMinutes = D4.c_2.a(D4.c_2.b(TimestampedValueAdapter, false)).b(reader, customScalarAdapters)
                else -> break
            }
        }

        // id, freePeriodMins and rentalDetails are required, and a missing one makes !! throw
        // NullPointerException. Every other field stays null when absent.
        return Rental(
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
     * Names are written in RESPONSE_NAMES order, each with the same adapter as its read branch.
     * Change a field's adapter in both places together.
     */
    fun write(writer: H4.e_2, customScalarAdapters: D4.m_2, value: Rental) {
        writer.p0("id")
        D4.c_2.a.a(writer, customScalarAdapters, value.id)
        writer.p0("startedAt")
        D4.c_2.a(C4.a_2.a).a(writer, customScalarAdapters, value.startedAt)
        writer.p0("startDock")
        D4.c_2.a(D4.c_2.b(DockSlotAdapter, false)).a(writer, customScalarAdapters, value.startDock)
        writer.p0("startLocation")
        D4.c_2.a(D4.c_2.b(AddressAdapter2, false)).a(writer, customScalarAdapters, value.startLocation)
        writer.p0("vehicle")
        D4.c_2.a(D4.c_2.b(VehicleAdapter, true)).a(writer, customScalarAdapters, value.vehicle)
        writer.p0("subscription")
        D4.c_2.a(D4.c_2.b(ProductWrapperAdapter, false)).a(writer, customScalarAdapters, value.subscription)
        writer.p0("freePeriodMins")
        D4.c_2.b.a(writer, customScalarAdapters, value.freePeriodMins)
        writer.p0("endedAt")
        D4.c_2.a(C4.a_2.a).a(writer, customScalarAdapters, value.endedAt)
        writer.p0("endDock")
        D4.c_2.a(D4.c_2.b(DockGroupWrapperAdapter, false)).a(writer, customScalarAdapters, value.endDock)
        writer.p0("endLocation")
        D4.c_2.a(D4.c_2.b(AddressAdapter, false)).a(writer, customScalarAdapters, value.endLocation)
        writer.p0("paymentDocument")
        D4.c_2.a(D4.c_2.b(OrderOrTripAdapter, true)).a(writer, customScalarAdapters, value.paymentDocument)
        writer.p0("userVehicleState")
        D4.c_2.a(SponsorAdapter.userVehicleStateAdapter).a(writer, customScalarAdapters, value.userVehicleState)
        writer.p0("duration")
        D4.c_2.k.a(writer, customScalarAdapters, value.duration)
        writer.p0("rentalDetails")
        D4.c_2.b(TripCostAdapter, true).a(writer, customScalarAdapters, value.rentalDetails)
        writer.p0("lastTripAdditionalMinutes")
        D4.c_2.a(D4.c_2.b(TimestampedValueAdapter, false)).a(writer, customScalarAdapters, value.lastTripAdditionalMinutes)
    }

    /**
     * This order fixes the case numbers in read. Reordering needs the branches renumbered. A new
     * name needs a branch with the next number, or it falls to else and stops the loop.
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
