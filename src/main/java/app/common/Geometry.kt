package app.common

import com.mapbox.geojson.Point
import com.mapbox.geojson.Polygon

/** The polygon whose outer ring runs through these points. */
fun List<Point>.toPolygon(): Polygon = Polygon.fromLngLats(listOf(this))
