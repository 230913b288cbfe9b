/*
 * Keeps the user's active trip in two places: an in-memory currentTrip and a DataStore-persisted
 * TripEntity exposed as LiveData. Server calls through PlatformRepository (fetch, unlock, end)
 * hand their returned Trip to updateTrip, which logs status changes, sets currentTrip and rewrites
 * the store, after which tripState and its derived LiveData re-emit. mapToTrip turns a stored
 * entity back into the model, matching enums by ordinal or by name with UNKNOWN fallbacks.
 * currentTrip is not read back from disk on its own; refreshTrip loads it once.
 */
package app.jalritia

import androidx.datastore.core.DataStore
import androidx.lifecycle.asLiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import app.data.entities.PostTripInvoiceEntity
import app.data.entities.PostTripOrderEntity
import app.data.entities.TripEntity
import app.jalritia.util.AppUtils.toJavaDate
import app.graphql.CancelReasonHolder
import logging.AppLog
import app.mappers.ProductMapper
import app.platform.PlatformRepository
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import time.Timestamp
import no.talrebex.jalritia.model.Coord
import no.talrebex.jalritia.model.ExtraTime
import no.talrebex.jalritia.model.ExtraTimeSettings
import no.talrebex.jalritia.model.InvoiceStatus
import no.talrebex.jalritia.model.LockVisual
import no.talrebex.jalritia.model.OrderLine
import no.talrebex.jalritia.model.OrderLineType
import no.talrebex.jalritia.model.PostTripInvoice
import no.talrebex.jalritia.model.PostTripOrder
import no.talrebex.jalritia.model.RentalDetails
import no.talrebex.jalritia.model.Trip
import no.talrebex.jalritia.model.TripId
import no.talrebex.jalritia.model.UipPlatformError
import no.talrebex.jalritia.model.EndTripAtLocationError
import no.talrebex.jalritia.model.EndTripAtLocationSuccess
import no.talrebex.jalritia.model.StartTripError
import no.talrebex.jalritia.model.StartTripSuccess
import no.talrebex.jalritia.model.UserLocation
import no.talrebex.jalritia.model.Vehicle
import no.talrebex.jalritia.model.VehicleCategory
import no.talrebex.jalritia.model.VehicleLocation

/**
 * The system id from systemIdRepository scopes the history and trip queries, while
 * remoteDataSource carries every network call.
 */
class TripRepository(
    private val systemIdRepository: SystemIdRepository,
    private val tripDataStore: DataStore<TripEntity>,
    val remoteDataSource: PlatformRepository,
) {
    /**
     * Written only by updateTrip, setExtraTime and refreshTrip, so after a process restart it
     * stays null until one of them runs, even when a trip is stored.
     */
    var currentTrip: Trip? = null
        private set

    /**
     * Null when no trip is held in memory; currentTripId and activeTripId return the same value.
     */
    fun getTripId(): String? = currentTrip?.id?.value

    suspend fun loadTripId(): String = remoteDataSource.fetchTripId().value

    fun currentTripId(): String? = getTripId()

    fun activeTripId(): String? = getTripId()

    /**
     * api, tripApi, systemConfig and account return the constructor dependencies under other
     * names.
     */
    val api: PlatformRepository get() = remoteDataSource

    val tripApi: PlatformRepository get() = remoteDataSource

    val systemConfig: SystemIdRepository get() = systemIdRepository

    /** The current system, whose id the trip queries take. */
    val account: SystemIdRepository get() = systemIdRepository
    /** One page of the user's past trips, newest first, as the trip history lists them. */
    suspend fun fetchTripHistory(page: Int) = remoteDataSource.fetchTripHistoryItem(systemIdRepository.systemId, page)

    // Stored active trip, exposed to the UI
    val tripState = tripDataStore.data
        .catch { emit(TripEntity()) }
        .map { mapToTrip(it) }
        .asLiveData()

    /**
     * Each derived LiveData maps every tripState emission and passes it on only when it differs by
     * equals from the previous value, so observers are not woken by changes to fields they do not
     * use.
     */
    val statusLive = tripState.map(SystemMetadataMapper.tripId).distinctUntilChanged()
    val dockLive = tripState.map(SystemMetadataMapper.hasTrip).distinctUntilChanged()
    /**
     * Reduces each trip to its start station, dock number text and status.
     */
    val summaryLive = tripState.map(TripSummaryMapper).distinctUntilChanged()
    val extraTimeLive = tripState.map(SystemMetadataMapper.lastKnownExtraTime).distinctUntilChanged()

    /**
     * trip and activeTrip are tripState, isOnTrip is dockLive and extraTime is extraTimeLive.
     */
    val trip get() = tripState
    val activeTrip get() = tripState
    val isOnTrip get() = dockLive
    val extraTime get() = extraTimeLive

    /** The trip [tripId] from the server, in full; it replaces the stored trip. An unknown trip is ERR_INVALID_TRIP. */
    suspend fun fetchTrip(tripId: TripId): Trip {
        // A null answer becomes ERR_INVALID_TRIP; a found trip passes through updateTrip, so the
        // log, currentTrip and the store change before it is returned.
        val trip = remoteDataSource.fetchTrip(systemIdRepository.systemId, tripId.value)
            ?: throw UipPlatformError(UipPlatformError.ServerErrorCode.ERR_INVALID_TRIP)
        updateTrip(trip)
        return trip
    }

    /** Sends the rating; a failure is logged, not thrown. */
    suspend fun rateTrip(trip: Trip, rating: Int) {
        try {
            remoteDataSource.rateTrip(trip.id, rating)
        } catch (e: Exception) {
            // Any exception from the call is logged with the trip id and not passed on, so the
            // caller gets no sign of failure.
            AppLog.error(e, "Could not rate Trip#${trip.id.value}")
        }
    }

    suspend fun refreshTrip() {
        // Reads the stored entity once; a read failure yields a default entity instead of an
        // exception.
        val entity = tripDataStore.data.catch { emit(TripEntity()) }.first()
        currentTrip = mapToTrip(entity)
    }

    suspend fun updateTrip(trip: Trip?) {
        // The shared history grows only when the status differs from its last entry, e.g.
        // IN_PROGRESS, IN_PROGRESS, COMPLETED records and logs two entries.
        val history = CancelReasonHolder.tripStatusHistory
        val tripStatus = trip?.tripStatus
        if (trip != null && tripStatus != null) {
            if (history.isEmpty() || tripStatus != history.last()) {
                val logger = AppLog.logger
                logger.tag("trip-state")
                logger.info(
                    "Trip#${trip.id.value} Vehicle#${trip.vehicle?.id} (public#${trip.vehicle?.number}): " +
                            "Changed state to $tripStatus",
                )
                history.add(tripStatus)
            }
        } else if (history.isNotEmpty()) {
            // A null trip, or a trip with no status, empties the history, and the clear is logged
            // only when there was something to clear.
            history.clear()
            val logger = AppLog.logger
            logger.tag("trip-state")
            logger.info("Trip states log cleared.")
        }
        // currentTrip is set even when trip is null, and the stored entity is rebuilt from the
        // same value by TripSnapshotMapper, which also receives null for a cleared trip.
        currentTrip = trip
        tripDataStore.updateData { TripSnapshotMapper.instance()(trip) }
    }

    suspend fun setExtraTime(extraTime: ExtraTime?): Trip? {
        // With no trip in memory the result is null, yet the stored entity is still updated
        // through TripExtraTimeUpdater.
        val trip = currentTrip?.setLastKnownExtraTime(extraTime).also { currentTrip = it }
        tripDataStore.updateData { TripExtraTimeUpdater(extraTime).update(it) }
        return trip
    }

    /**
     * Takes the same path as any update with null: history cleared, currentTrip null, store
     * rewritten.
     */
    suspend fun clearTrip() = updateTrip(null)

    suspend fun applyExtraTime(extraTime: ExtraTime?): Trip? = setExtraTime(extraTime)

    /** The error of the last unlock or end request, null after one that succeeded; observers recompute the trip actions. */
    val tripRequestState = MutableLiveData<Throwable?>(null)

    /** Starts a trip at [stationId] with a vehicle of [category]; the started trip is stored. */
    suspend fun requestUnlock(stationId: String, subscriptionId: String, category: VehicleCategory, preferVirtuallyCapable: Boolean) =
        tripRequest("unlock at Station#$stationId") {
            // A StartTripError is thrown so that tripRequest records it; only a success's trip
            // reaches updateTrip.
            when (val response = remoteDataSource.startTripAtStation(subscriptionId, stationId, category, null, preferVirtuallyCapable)) {
                is StartTripSuccess -> response.trip
                is StartTripError -> throw response.serverError
            }
        }

    /** Ends the trip where the user stands; the fee was accepted (or not needed) before this is asked. */
    suspend fun requestEndTrip(tripId: String?, location: UserLocation?, isFeeAccepted: Boolean) =
        tripRequest("end Trip#$tripId") {
            when (val response = remoteDataSource.endTripAtLocation(tripId ?: "", location)) {
                is EndTripAtLocationSuccess -> response.trip
                is EndTripAtLocationError -> throw response.serverError
            }
        }

    /**
     * endTripVirtually returns the trip itself, so no success or error branch is needed here.
     */
    suspend fun requestEndTripAtStation(tripId: String?, stationId: String, location: UserLocation?) =
        tripRequest("end Trip#$tripId at Station#$stationId") { remoteDataSource.endTripVirtually(tripId ?: "", stationId, location) }

    /** Stores the trip the request answers; a failure is logged and kept in [tripRequestState]. */
    private suspend fun tripRequest(name: String, request: suspend () -> Trip) {
        // The request runs before updateTrip, so a request that throws leaves currentTrip and the
        // store unchanged.
        try {
            updateTrip(request())
            // Setting a LiveData value must happen on the main thread, so these requests are to be
            // called from it; null here marks success.
            tripRequestState.value = null
        } catch (e: CancellationException) {
            // Cancellation is rethrown so the calling coroutine still stops, and it is not
            // recorded as a failed request.
            throw e
        } catch (e: Exception) {
            AppLog.error(e, "Trip request failed: $name")
            tripRequestState.value = e
        }
    }

    private fun mapToTrip(entity: TripEntity): Trip? {
        // This makes the result null, which the derived LiveData then see as no trip.
        if (entity.id.value.isEmpty()) return null

        // Stored trip states in declaration order; unmatched ones become UNKNOWN.
        val tripStatus = when (entity.status?.ordinal) {
            // A null status stays null; ordinal 0 is not listed, so it and any ordinal above 19
            // fall to UNKNOWN.
            null -> null
            1 -> Trip.TripStatus.AWAITING_WAKE_EVENT
            2 -> Trip.TripStatus.AWAITING_INTERACTION_CONFIRMATION
            3 -> Trip.TripStatus.AWAITING_UNLOCK_INTERACTION
            4 -> Trip.TripStatus.AWAITING_VEHICLE_SELECTION
            5 -> Trip.TripStatus.AWAITING_VEHICLE_UNLOCK
            6 -> Trip.TripStatus.IN_PROGRESS
            7 -> Trip.TripStatus.AWAITING_BOLT_LOCK_ARMED
            8 -> Trip.TripStatus.AWAITING_BOLT_LOCKED
            9 -> Trip.TripStatus.AWAITING_VEHICLE_RESUME
            10 -> Trip.TripStatus.AWAITING_WAKE_EVENT_ON_RESUME
            11 -> Trip.TripStatus.AWAITING_VEHICLE_SELF_LOCK
            12 -> Trip.TripStatus.AWAITING_GEOPOSITION
            13 -> Trip.TripStatus.BOLT_JAM_DURING_OPENING
            14 -> Trip.TripStatus.BOLT_JAM_DURING_CLOSING
            15 -> Trip.TripStatus.DOCKING_JAMMED
            16 -> Trip.TripStatus.REMOVED_JAMMED
            17 -> Trip.TripStatus.ON_HOLD
            18 -> Trip.TripStatus.COMPLETED
            19 -> Trip.TripStatus.CANCELLED
            else -> Trip.TripStatus.UNKNOWN
        }

        // For a trip started at 10:00:00 and ended at 10:12:30 the duration is 750 seconds; a
        // running trip started 90 seconds ago gives 90, and it only grows when mapToTrip runs
        // again.
        val endedAt = entity.endedAt
        val startedAt = entity.startedAt
        // Seconds ridden: finished trips use the end time, running trips use the current time.
        val duration = if (endedAt != null && startedAt != null) {
            (endedAt - startedAt).inWholeSeconds
        } else if (startedAt == null) {
            // Without a start time the duration is 0, even when an end time is stored.
            0L
        } else {
            (Timestamp.now() - startedAt).inWholeSeconds
        }

        // Arguments are positional, so their order must match the Trip constructor; the free
        // period is cut to whole minutes, e.g. 150 seconds gives 2.
        return Trip(
            TripId(entity.id.value),
            tripStatus,
            duration,
            startedAt?.toJavaDate(),
            entity.startDockNumber,
            entity.isStartingDockPhysical,
            entity.startStationId?.value,
            entity.startLocation?.let { VehicleLocation(it.address, it.coordinate?.let { coord -> Coord(coord.latitude, coord.longitude) }) },
            entity.vehicle?.let { vehicle ->
                // Stored vehicle categories in declaration order; a missing one means a plain bike.
                val category = when (vehicle.category?.ordinal) {
                    // Null and 1 both give BIKE, while ordinal 0 is not listed and falls to
                    // UNKNOWN.
                    null -> VehicleCategory.BIKE
                    1 -> VehicleCategory.BIKE
                    2 -> VehicleCategory.EBIKE
                    3 -> VehicleCategory.EBIKE_WITH_CHILDSEAT
                    4 -> VehicleCategory.SCOOTER
                    else -> VehicleCategory.UNKNOWN
                }
                // Lock visuals match by constant name rather than ordinal, and a name the model
                // lacks becomes UNKNOWN instead of failing the mapping.
                val lockVisual = try {
                    LockVisual.valueOf(vehicle.lockVisual.name)
                } catch (e: IllegalArgumentException) {
                    LockVisual.UNKNOWN
                }
                Vehicle(
                    vehicle.id,
                    vehicle.name,
                    vehicle.number,
                    category,
                    vehicle.isVirtuallyCapable,
                    vehicle.isAvailable,
                    vehicle.batteryCharge,
                    vehicle.location?.let { VehicleLocation(it.address, it.coordinate?.let { coord -> Coord(coord.latitude, coord.longitude) }) },
                    lockVisual,
                    vehicle.maxRange,
                    vehicle.currentRange,
                )
            },
            entity.productForTrip?.let { ProductMapper.toModel(it) },
            entity.rentalDetails.let {
                // The stored rental duration is cut to whole seconds, e.g. 90.7 seconds gives 90.
                RentalDetails(it.cost, it.durationInSeconds.inWholeSeconds, it.extraTimePeriodCount)
            },
            entity.freePeriod.inWholeMinutes.toInt(),
            entity.extraTimeSettings.run {
                // The four settings are passed positionally, so their order must match the
                // ExtraTimeSettings constructor.
                ExtraTimeSettings(isFeatureEnabled, maxTripExtraTimePeriodCount, tripExtraTimePeriodInMinutes, timeToRequestExtraTimeInMinutes)
            },
            entity.lastKnownExtraTime?.let { ExtraTime.fromEntity(it) },
            endedAt?.toJavaDate(),
            entity.endStationId?.value,
            entity.endLocation?.let { VehicleLocation(it.address, it.coordinate?.let { coord -> Coord(coord.latitude, coord.longitude) }) },
            entity.paymentDocument?.let { doc ->
                when (doc) {
                    is PostTripOrderEntity -> PostTripOrder(
                        doc.orderToken,
                        doc.amount,
                        doc.orderLines.map { line ->
                            val type = try {
                                // Order line types and invoice statuses also match by name, with
                                // UNKNOWN for names the model lacks.
                                OrderLineType.valueOf(line.type.name)
                            } catch (e: IllegalArgumentException) {
                                OrderLineType.UNKNOWN
                            }
                            OrderLine(line.orderLineTitle, line.totalAmount, type)
                        },
                    )
                    is PostTripInvoiceEntity -> {
                        val status = try {
                            InvoiceStatus.valueOf(doc.status.name)
                        } catch (e: IllegalArgumentException) {
                            InvoiceStatus.UNKNOWN
                        }
                        PostTripInvoice(doc.token, status)
                    }
                }
            },
        )
    }
}
