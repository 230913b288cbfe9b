/*
 * Holds the immutable display state of a five-star trip rating widget.
 */
package app.trip

import androidx.annotation.StringRes
import no.talrebex.jalritia.R

/**
 * The defaults give five default stars, no progress, hidden success text and rating enabled;
 * change the state through copy.
 */
data class TripRatingViewState(
    val firstStarState: StarState = StarState(),
    val secondStarState: StarState = StarState(),
    val thirdStarState: StarState = StarState(),
    val fourthStarState: StarState = StarState(),
    val fifthStarState: StarState = StarState(),
    val showProgress: Boolean = false,
    @param:StringRes val infoText: Int = R.string.trip_rating_feedback_success_text,
    val infoTextVisible: Boolean = false,
    val ratingEnabled: Boolean = true,
)
