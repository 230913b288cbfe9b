package app.map

import com.mapbox.maps.plugin.annotation.generated.CircleAnnotationOptions
import com.mapbox.maps.plugin.annotation.generated.PointAnnotationOptions

/** Fine-grain event to update markers on the map.  */
data class StationMarkersOptionsUpdateEvent(
	val circlesToRemove: List<String>,
	val circlesToUpdate: List<CircleAnnotationOptions>,
	val circlesToAdd: List<CircleAnnotationOptions>,
	val pointsToRemove: List<String>,
	val pointsToUpdate: List<PointAnnotationOptions>,
	val pointsToAdd: List<PointAnnotationOptions>
)
