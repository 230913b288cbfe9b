package app.ui.vehicle

import no.talrebex.jalritia.model.PriceMatrixLine

/**
 * Reservation and trip price lines; the alternatives (reserving) and the unlock show only with
 * lines to show.
 */
data class UnlockButtonState(
    val showAlternatives: Boolean = false,
    val reservationItems: List<PriceMatrixLine> = emptyList(),
    val showUnlock: Boolean = false,
    val tripItems: List<PriceMatrixLine> = emptyList(),
)
