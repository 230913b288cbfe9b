package app.stationlist

/**
 * Which stations the list shows: the closest ones or the user's favourites.
 */
enum class ListType { CLOSEST_STATIONS, FAVORITES }
