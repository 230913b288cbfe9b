package app.trip

/**
 * The trip's cost lines, and the total shown last, when there is one.
 */
data class TripSummaryRows(val rows: List<TripSummaryRow>, val maxBillableType: TripSummaryRow?)
