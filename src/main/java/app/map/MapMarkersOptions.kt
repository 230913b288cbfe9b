/*
 * Bundles the circle and point annotation option lists used for map markers.
 */
package app.map

import com.mapbox.maps.plugin.annotation.generated.CircleAnnotationOptions
import com.mapbox.maps.plugin.annotation.generated.PointAnnotationOptions

data class MapMarkersOptions(
	val circleOptions: List<CircleAnnotationOptions>,
	val pointOptions: List<PointAnnotationOptions>
)
