/*
 * Keeps areas fetched from the remote source, persists them to the DataStore, and publishes
 * through areas only those with a schedule currently in effect. syncAreas fetches the list and
 * hands it to updateActiveAreas, which stores, writes, filters and publishes it in that order.
 * updateCurrentArea, which updateLocation calls, then searches the published list, so until a sync
 * has run the list is empty and currentArea becomes null.
 */
package app.jalritia

import app.jalritia.util.AppUtils
import app.platform.PlatformRepository
import app.data.entities.AreasEntity
import androidx.datastore.core.DataStore
import androidx.lifecycle.asLiveData
import com.mapbox.geojson.Point
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update
import no.talrebex.jalritia.model.Area
import no.talrebex.jalritia.model.UserLocation
import java.io.IOException
import logging.AppLog

class AreaRepository(
    val remoteDataSource: PlatformRepository,
    val areaDataStore: DataStore<AreasEntity>
) {

    private var syncedAreas = emptyList<Area>()
    private val mutableAreas = MutableStateFlow(syncedAreas)
    val areas: StateFlow<List<Area>> = mutableAreas

    val currentArea = MutableStateFlow<Area?>(null)

    init {
        areaDataStore.data
            .catch { exception ->
                if (exception is IOException) emit(AreasEntity()) else throw exception
            }
            .map { it.areas }
            .asLiveData()
    }

    fun updateCurrentArea(userLocation: UserLocation) {
        val area = mutableAreas.value.firstOrNull {
            // Areas without polygon points can never match and are skipped before any Point list
            // is built.
            if (it.polygon.isEmpty()) return@firstOrNull false
            AppUtils.isLocationInPolygon(
                userLocation,
                ArrayList(it.polygon.map { Point.fromLngLat(it.longitude, it.latitude) }))
        }
        // Null when no area contains the location, so leaving every area clears the current one.
        currentArea.value = area
    }

    fun updateLocation(userLocation: UserLocation) = updateCurrentArea(userLocation)

    suspend fun syncAreas() {
        val areas = remoteDataSource.fetchAreas()
        AppLog.log("Areas synced")
        updateActiveAreas(areas)
    }

    private suspend fun updateActiveAreas(areas: List<Area>) {
        this.syncedAreas = areas
        // The DataStore receives every synced area, including inactive ones that are filtered out
        // below.
        areaDataStore.updateData(AreaMapper(areas))

        // Filter out areas that are not active
        val filteredAreas: List<Area> = syncedAreas.filter { area ->
            area.endConfiguration.any { configuration ->
                configuration.schedules.any { schedule ->
                    schedule.isInEffect()
                }
            }
        }

        // An area survives the filter when any schedule of any end configuration is in effect, so
        // one without configurations is dropped.
        mutableAreas.update { filteredAreas }
    }

}
