package app.stationlist

/**
 * Which stations the list shows: the closest ones, the user's favourites or the suggested ones.
 */
enum class ListType { CLOSEST_STATIONS, FAVORITES, SUGGESTED_STATIONS }
