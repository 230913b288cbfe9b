/*
 * Hands checkIllegalEnd a free-floating end location with no station id, and a block that ends the
 * trip free-floating with the given bicycle category and location.
 */
package app.trip

import repository.EndLocationType as TripLocationType
import no.talrebex.jalritia.model.UserLocation
import no.talrebex.jalritia.ui.trip.TripViewModel

suspend fun TripViewModel.startFreeFloatingTrip(
    userLocation: UserLocation,
    isVirtualSystem: Boolean,
    bicycleTypeCategory: String?
) {
    checkIllegalEnd(
        userLocation,
        isVirtualSystem,
        TripLocationType.FreeFloating,
        null
    ) {
        endTripFreeFloating(bicycleTypeCategory, userLocation)
    }
}
