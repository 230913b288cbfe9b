package app.jalritia.util

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import no.talrebex.jalritia.model.UnknownUserLocation
import no.talrebex.jalritia.model.UserLocation

/**
 * The user's last known location, shared by the screens: [onNewLocation] records each fix, which
 * [location] (also [userLocation]) then gives to its observers. Until the first fix the location
 * is unknown.
 */
class LocationProvider {
    private val state = MutableLiveData<UserLocation>(UnknownUserLocation.INSTANCE)

    val location: LiveData<UserLocation> get() = state

    @Suppress("UNCHECKED_CAST")
    val userLocation: LiveData<UserLocation?> get() = state as LiveData<UserLocation?>

    fun onNewLocation(location: UserLocation) {
        state.postValue(location)
    }

    fun currentLocation(): UserLocation = state.value ?: UnknownUserLocation.INSTANCE

    fun lastLocation(): UserLocation = currentLocation()
}
