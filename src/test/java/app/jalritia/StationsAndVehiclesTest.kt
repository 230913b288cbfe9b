/*
 * Compares what the remote data source and the vehicle repository return with the server's state.
 * It checks the station ids and each station's vehicle and dock counts. It also checks the
 * vehicles at dg1, the free-floating list and the vehicle found for one QR code.
 */
package app.jalritia

import kotlinx.coroutines.runBlocking
import no.talrebex.jalritia.model.DefinedUserLocation
import org.junit.Assert.assertEquals
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

// Stations and vehicles: the map's stations with what each holds, the vehicles at one, the
// free-floating ones and one found by its QR code.
@RunWith(RobolectricTestRunner::class)
class StationsAndVehiclesTest {
    companion object {
        @get:ClassRule @JvmStatic
        val session = ServerSession()
    }

    /**
     * A getter, so each use reads the server's state at that moment.
     */
    private val state get() = session.server.state()

    @Test
    fun stationsCarryWhatTheServerHolds() = runBlocking {
        val stations = session.remote.fetchStation(session.vehicles.systemIdRepository.systemId, false)
        // The ids are compared as lists, so the order must match as well as the membership.
        assertEquals(state.dockGroups(false).map { it["id"] }, stations.map { it.remoteId })
        for (station in stations) {
            val availability = state.availability(state.dockGroup(station.remoteId))
            assertEquals(availability["availableVehicles"], station.availability.availableVehicles)
            assertEquals(availability["availableDocks"], station.availability.availableDocks)
        }
    }

    @Test
    fun vehiclesAtAStationFreeFloatingAndByQrCode() = runBlocking {
        val here = DefinedUserLocation(45.4855, 9.2040, 120.0, 5.0, System.currentTimeMillis(), false)
        assertEquals(state.vehiclesAt("dg1").map { it["id"] }, session.remote.fetchVehiclesAtDockGroup("dg1", here).map { it.id })
        val vehicles = session.vehicles
        val free = vehicles.remoteDataSource.fetchFreeFloatingVehicles(vehicles.systemIdRepository.systemId)
        assertEquals(state.freeFloatingVehicles().map { it["id"] }, free.map { it.id })
        // fetchVehicle's result is nullable, so a vehicle the client fails to find shows up as a
        // mismatched null id.
        assertEquals(state.vehicleByQrCode("203")["id"], vehicles.fetchVehicle("203")?.id)
    }
}
