/*
 * Sends a trip rating to the remote data source and shows the result in the view model's UI state.
 * On success or on any exception it clears loading and shows the matching feedback string.
 */
package app.trip

import logging.AppLog
import app.jalritia.util.ThrowableUtils
import no.talrebex.jalritia.R
import no.talrebex.jalritia.model.TripId
import no.talrebex.jalritia.ui.trip.TripStateSummaryViewModel

/**
 * Rate trip coroutine.
 */
suspend fun TripStateSummaryViewModel.rateTrip(rating: Int) {
    try {
        // With no trip loaded, a default-constructed TripId is sent instead.
        val tripId = trip?.id ?: TripId()
        tripRepository.remoteDataSource.rateTrip(tripId, rating)
        clearLoading()

        uiState.value = uiState.value!!.copy(
            infoText = R.string.trip_rating_feedback_success_text,
            infoTextVisible = true
        )
    } catch (e: Exception) {
        AppLog.i("Error when rating trip: ${ThrowableUtils.describe(e)}")
        clearLoading()
        // Uses ?. so a null state stays null here instead of throwing again inside the catch.
        uiState.value = uiState.value?.copy(
            infoText = R.string.trip_rating_feedback_error_text,
            infoTextVisible = true
        )
    }
}
