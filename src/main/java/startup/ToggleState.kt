package startup

/** The splash screen's startup state. */
sealed class ToggleState {
    /** Nothing is pending; the splash routes as soon as user and token state are known. */
    object Idle : ToggleState()
}
