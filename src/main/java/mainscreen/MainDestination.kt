package mainscreen

/**
 * A screen the main screen opens over the map.
 */
abstract class MainDestination
