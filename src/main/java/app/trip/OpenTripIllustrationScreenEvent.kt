/*
 * ScreenEvent wrapping a TripIllustrationInfo payload, compared by value as a data class.
 */
package app.trip

data class OpenTripIllustrationScreenEvent(val info: TripIllustrationInfo) : ScreenEvent()
