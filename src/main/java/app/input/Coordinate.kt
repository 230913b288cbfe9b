package app.input

import presence.Present

/** Geographic coordinates. */
data class Coordinate(
  val lat: Present<Double>,
  val lng: Present<Double>,
)
