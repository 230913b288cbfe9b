/*
 * Event carrying a PrePauseTutorialInfo payload as a ScreenEvent.
 */
package app.trip

data class OpenPrePauseTutorialEvent(val info: PrePauseTutorialInfo) : ScreenEvent()
