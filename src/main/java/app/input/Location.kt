package app.input

import com.apollographql.apollo3.api.Optional
import java.util.Date


/** Geographic location information. */
data class Location(
  val coordinate: Coordinate,
  val accuracy: Optional.Present<Double>,
  val altitude: Optional.Present<Double>,
  val generatedAt: Optional.Present<Date>,
)
