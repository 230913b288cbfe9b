/*
 * Destination that opens the map preview for an optional station id.
 */
package app.onboarding

data class MapPreviewDeeplink(val stationId: String?) : OnboardingDestination()
