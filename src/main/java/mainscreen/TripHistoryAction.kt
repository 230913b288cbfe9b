package mainscreen

/** Opens the trip history in the profile. */
object TripHistoryAction : MainDestination()
