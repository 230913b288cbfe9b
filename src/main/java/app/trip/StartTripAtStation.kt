/*
 * Hands checkIllegalEnd a station end location and a block that ends the trip virtually at that
 * station, passing the nullable trip id on as the cached id.
 */
package app.trip

import repository.EndLocationType as TripLocationType
import no.talrebex.jalritia.model.UserLocation
import no.talrebex.jalritia.ui.trip.TripViewModel

/**
 * request to start/end actions to real world systems.
 */
suspend fun TripViewModel.startTripAtStation(
    userLocation: UserLocation,
    isVirtualSystem: Boolean,
    stationId: String,
    tripId: String?
) =
    checkIllegalEnd(userLocation, isVirtualSystem, TripLocationType.Station, stationId) {
        endTripVirtually(tripId, stationId, userLocation)
    }
