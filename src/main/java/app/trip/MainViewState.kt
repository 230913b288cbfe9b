/*
 * Immutable state: a dock number, a message text and two display flags.
 */
package app.trip

data class MainViewState(
    val dockNumber: String,
    val message: String,
    val displayWakeupNotice: Boolean,
    val displayHideButton: Boolean
)
