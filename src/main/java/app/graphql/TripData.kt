/*
 * A trip summary as the Trips query returns it, also named Trip.
 */
package app.graphql

import app.adapter.EndDock
import app.adapter.EndLocation
import app.input.TripState
import java.util.Date

/**
 * Only id and state are non-null; every other field may be missing.
 */
data class TripData(
    val id: String,
    val startedAt: Date?,
    val endedAt: Date?,
    val state: TripState,
    val duration: Int?,
    val startDock: StartDock?,
    val startLocation: StartLocation?,
    val endDock: EndDock?,
    val endLocation: EndLocation?,
    val vehicle: VehicleData?,
    val distance: Int?,
)

/** A trip as the trips list (Trips) holds it. */
typealias Trip = TripData
