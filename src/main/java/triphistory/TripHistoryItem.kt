package triphistory

/**
 * A row of the trip history list: a month header or a trip.
 */
sealed class TripHistoryItem
