/*
 * Builds latitude/longitude pairs from several remote location shapes and from Mapbox points, and
 * converts them back to a Mapbox Point.
 */
package no.talrebex.jalritia.model

import app.adapter.VehicleLocationFields as VehicleLocationResult
import com.mapbox.geojson.Point
import app.graphql.Coord2
import app.graphql.RequestFence as LockFence
import app.graphql.RequestFence

data class Coord(val latitude: Double = 0.0, val longitude: Double = 0.0) {
    companion object {
        /**
         * Returns null if the coordinate or either component is missing, where the fence builders
         * substitute 0.0 instead.
         */
        fun fromDockGroupCoord(coord: Coord2?): Coord? =
            coord?.let { coord_ ->
                coord_.lat?.let { lat ->
                    coord_.lng?.let { lng ->
                        Coord(lat, lng)
                    }
                }
            }

        /**
         * LockFence and RequestFence are the same imported type, so this behaves exactly like
         * fromRequestFence.
         */
        fun fromLockFence(lockFence: LockFence) =
            Coord(lockFence.lat ?: 0.0, lockFence.lng ?: 0.0)

        fun fromPoint(point: Point) =
            Coord(point.latitude(), point.longitude())

        fun fromRequestFence(requestFence: RequestFence) =
            Coord(requestFence.lat ?: 0.0, requestFence.lng ?: 0.0)

        /**
         * Null when any level of the nested location is missing, but a missing lat or lng inside
         * it becomes 0.0.
         */
        fun fromVehicleLocation(vehicleLocation: VehicleLocationResult?): Coord? =
            vehicleLocation?.location?.location?.let { loc -> Coord(loc.lat ?: 0.0, loc.lng ?: 0.0) }
    }

    /**
     * Mapbox takes longitude first, so Coord(59.9, 10.7) becomes Point.fromLngLat(10.7, 59.9).
     */
    fun asPoint(): Point =
        Point.fromLngLat(longitude, latitude)
}
