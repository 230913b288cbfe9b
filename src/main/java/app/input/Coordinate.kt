package app.input

import com.apollographql.apollo3.api.Optional


/** Geographic coordinates. */
data class Coordinate(
  val lat: Optional.Present<Double>,
  val lng: Optional.Present<Double>,
)
