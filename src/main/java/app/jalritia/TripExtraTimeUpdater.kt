/*
 * Builds a copy of a cached trip whose last known extra time comes from an API extra-time value,
 * with every other field carried over unchanged. The conversion runs once in the constructor, so
 * one updater can be applied to many trips. A null extra time clears the field in each copy.
 */
package app.jalritia

import app.data.entities.LastKnownExtraTimeEntity as ExtraTimeEntity
import app.data.entities.TripEntity
import no.talrebex.jalritia.model.ExtraTime

// Copies a trip entity, replacing only its last known extra time.
internal class TripExtraTimeUpdater(
    private val extraTime: ExtraTime?,
) {

    private val lastKnownExtraTime =
        extraTime?.let {
            ExtraTimeEntity(
                createdAt = it.createdAt,
                duration = it.duration,
            )
        }

    /**
     * Fields are passed explicitly, and TripEntity() elsewhere shows every parameter has a
     * default, so a new TripEntity field not listed here silently takes its default in the copy.
     */
    fun update(tripModel: TripEntity) = TripEntity(
        id = tripModel.id,
        startStationId = tripModel.startStationId,
        status = tripModel.status,
        rentalDetails = tripModel.rentalDetails,
        paymentDocument = tripModel.paymentDocument,
        extraTimeSettings = tripModel.extraTimeSettings,
        lastKnownExtraTime = lastKnownExtraTime,
        endLocation = tripModel.endLocation,
        endedAt = tripModel.endedAt,
        productForTrip = tripModel.productForTrip,
        freePeriod = tripModel.freePeriod,
        endStationId = tripModel.endStationId,
        startedAt = tripModel.startedAt,
        startLocation = tripModel.startLocation,
        vehicle = tripModel.vehicle,
        startDockNumber = tripModel.startDockNumber,
        isStartingDockPhysical = tripModel.isStartingDockPhysical,
    )
}
