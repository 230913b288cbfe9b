package app.map

import com.mapbox.maps.plugin.annotation.generated.PointAnnotationOptions

/** Fine-grain event to update markers on the map.  */
data class VehicleMarkersOptionsUpdateEvent(
	val markersToRemove: List<String>,
	val markersToUpdate: List<PointAnnotationOptions>,
	val markersToAdd: List<PointAnnotationOptions>
)
