/*
 * Data class that carries only a tag for a physical dock action.
 */
package app.trip

data class TripPhysicalDockActionInfo(val tag: String)
