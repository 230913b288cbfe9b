/*
 * ScreenEvent wrapping a TripPhysicalDockActionInfo payload, compared by value as data class.
 */
package app.trip

data class OpenTripPhysicalDockActionScreenEvent(val info: TripPhysicalDockActionInfo) : ScreenEvent()
