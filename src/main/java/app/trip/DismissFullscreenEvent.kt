/*
 * A ScreenEvent holding a text tag; TripStateObserver posts it on the trip view model's
 * navigationEvents.
 */
package app.trip

data class DismissFullscreenEvent(val tag: String) : ScreenEvent()
