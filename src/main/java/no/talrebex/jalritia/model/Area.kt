/*
 * Builds the app's map area from the GraphQL area. Colour strings are parsed into ARGB ints,
 * falling back to gray and black. Boundary points become Coord values, and configurations are
 * mapped by EndConfiguration.mapFrom.
 */
package no.talrebex.jalritia.model

import android.graphics.Color
import androidx.annotation.ColorInt
import app.graphql.Area as Area2
import app.graphql.LatLng as CoordinateResponse

data class Area(
    val id: String = "",
    @ColorInt val fillColour: Int = Color.GRAY,
    @ColorInt val strokeColour: Int = Color.BLACK,
    val polygon: List<Coord> = listOf(),
    val endConfiguration: List<EndConfiguration> = listOf(),
) {
    companion object {
        fun fromRemote(area: Area2): Area {
            return Area(
                id = area.id,
                // Fill colour is always drawn at 50% opacity
                fillColour = (((0.5f * 255).toInt() and 0xFF) shl 24) or
                    ((area.fillColour?.let { Color.parseColor(it) } ?: Color.GRAY) and 0xFFFFFF),
                strokeColour = area.strokeColour?.let { Color.parseColor(it) } ?: Color.BLACK,
                polygon = boundariesFromRemote(area.polygon),
                endConfiguration = EndConfiguration.mapFrom(area.configurations),
            )
        }

        /**
         * A missing latitude or longitude becomes 0.0 instead of dropping the point, so the
         * polygon keeps its point count.
         */
        private fun boundariesFromRemote(boundaries: List<CoordinateResponse>) = boundaries.map {
            Coord(
                latitude = it.latitude ?: 0.0,
                longitude = it.longitude ?: 0.0
            )
        }
    }
}

/**
 * File-private aliases so the mapping above can read lat and lng as latitude and longitude.
 */
private val CoordinateResponse.latitude get() = lat
private val CoordinateResponse.longitude get() = lng
