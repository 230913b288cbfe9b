/*
 * Base type for the user's position. DefinedUserLocation holds the coordinates, and
 * UnknownUserLocation.INSTANCE is returned when Android supplies no Location. asPoint gives a
 * Mapbox Point only for defined locations.
 */
package no.talrebex.jalritia.model

import android.location.Location
import com.mapbox.geojson.Point

abstract class UserLocation {

    /**
     * Mapbox takes longitude first, so the argument order matters; any other subclass yields null.
     */
    fun asPoint(): Point? {
        return if (this is DefinedUserLocation) {
            Point.fromLngLat(longitude, latitude)
        } else {
            null
        }
    }

    /**
     * Both checks answer false in the base class, so a subclass that does not override them counts
     * as inaccurate and stale.
     */
    open fun isAccurate(): Boolean {
        return false
    }

    open fun isFresh(strict: Boolean = false): Boolean {
        return false
    }

    companion object {
        fun from(location: Location?): UserLocation {
            return if (location != null) {
                DefinedUserLocation(
                    latitude = location.latitude,
                    longitude = location.longitude,
                    altitude = location.altitude,
                    accuracy = location.accuracy.toDouble(),
                    time = location.time,
                    isFromMockProvider = location.isFromMockProvider
                )
            } else {
                UnknownUserLocation.INSTANCE
            }
        }
    }
}
