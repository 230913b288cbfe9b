package app.trip

/** Hides the trip summary, keeping it. */
object HideTripSummaryEvent : ScreenEvent()
