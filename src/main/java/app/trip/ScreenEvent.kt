package app.trip

/**
 * Base of the one-shot events that open, replace or dismiss a screen of the main activity.
 */
abstract class ScreenEvent
