package app.map

import com.mapbox.geojson.Point
import com.mapbox.maps.EdgeInsets

/** Update map camera to the provided bounds.  */
data class MoveMapCameraToArea(
	val bounds: List<Point>,
	val edgeInsets: EdgeInsets
)
