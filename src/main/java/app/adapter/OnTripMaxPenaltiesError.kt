/*
 * Holds a max-penalties error code with current and maximum penalty points.
 */
package app.adapter

import app.input.MaxPenaltiesErrorCode

data class OnTripMaxPenaltiesError(
    val maxPenaltiesErrorCode: MaxPenaltiesErrorCode,
    val currentPenaltyPoints: Int,
    val maxPenaltyPoints: Int,
)
