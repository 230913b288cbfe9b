package app.input

/**
 * The GraphQL schema enum TripState. Server values without a constant here read as UNKNOWN__.
 */
enum class TripState(
  val rawValue: String,
) {
  started("started"),
  interrupted("interrupted"),
  paused("paused"),
  ended("ended"),
  canceled("canceled"),
  UNKNOWN__("UNKNOWN__"),
  ;
}
