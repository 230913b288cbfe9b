/*
 * Holds shared vehicle state: the latest free floating vehicle list, written by the poller, and
 * the selected vehicle id, from which the selected vehicle is derived. startPolling and
 * stopPolling manage one poll job guarded by an atomic flag.
 */
package app.jalritia

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import app.platform.PlatformRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import no.talrebex.jalritia.model.QrToVehicle
import no.talrebex.jalritia.model.Vehicle
import java.util.concurrent.atomic.AtomicBoolean
import app.jalritia.util.NetworkStateHolder

class VehicleRepository(
    val networkStateHolder: NetworkStateHolder,
    val systemIdRepository: SystemIdRepository,
    val remoteDataSource: PlatformRepository,
) {

    val vehicles: MutableLiveData<List<Vehicle>> = MutableLiveData(emptyList())
    val selectedVehicleIdLive = MutableLiveData<String?>(null)
    val selectedVehicleId: MutableLiveData<String?> = selectedVehicleIdLive
    /**
     * Switches lookup whenever the id changes and searches again on each list update, giving null
     * when the id is null or missing from the list.
     */
    val selectedVehicle: LiveData<Vehicle?> =
        selectedVehicleId.switchMap { id -> vehicles.map { list -> list.firstOrNull { it.id == id } } }

    var qrToVehicle: QrToVehicle? = null

    var pollingJob: Job? = null
    val pollingStarted = AtomicBoolean(false)

    /** Starts the 10 s free-floating vehicle poll in [scope]; a second call while it runs does nothing. */
    fun startPolling(scope: CoroutineScope) {
        // compareAndSet lets one caller win even under races: of two calls, the first flips false
        // to true and launches, the second sees true and returns.
        if (!pollingStarted.compareAndSet(false, true)) return
        pollingJob = scope.launch { FreeFloatingVehiclePoller(this@VehicleRepository).poll(this) }
    }

    fun stopPolling() {
        pollingJob?.cancel()
        pollingJob = null
        // Clearing the flag after cancelling lets a later startPolling launch a new job.
        pollingStarted.set(false)
    }

    fun findVehicle(vehicleId: String): Vehicle? = vehicles.value?.firstOrNull { it.id == vehicleId }


    suspend fun fetchVehicle(vehicleId: String): Vehicle? {
        val fetchVehicle = remoteDataSource.fetchVehicle(vehicleId)
        // The result is kept paired with the requested id; a failed fetch throws before
        // qrToVehicle changes.
        qrToVehicle = QrToVehicle(vehicleId, fetchVehicle)
        return fetchVehicle
    }
}
