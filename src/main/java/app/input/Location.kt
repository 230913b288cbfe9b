package app.input

import presence.Present

/** Geographic location information. */
data class Location(
  val coordinate: Coordinate,
  val accuracy: Present<Double>,
  val altitude: Present<Double>,
  val generatedAt: Present<DateTime>,
)
