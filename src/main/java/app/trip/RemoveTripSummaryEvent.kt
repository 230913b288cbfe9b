package app.trip

/** Removes the trip summary. */
object RemoveTripSummaryEvent : ScreenEvent()
