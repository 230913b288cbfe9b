package app.trip

/** Opens the summary of the ended trip. */
data class OpenTripSummaryScreenEvent(val info: TripSummaryInfo) : ScreenEvent()
