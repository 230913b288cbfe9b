package app.map

/**
 * A one-shot request from the map screen's view model to the screen.
 */
abstract class MapEvent
