package app.trip

/**
 * One line of the trip's cost summary: its title and its formatted amount.
 */
data class TripSummaryRow(val messageRes: String, val value: String)
