package app.input

import com.apollographql.apollo3.api.Optional


/** Input for reporting damage. */
data class ReportDamageInput(
  val vehicleId: String,
  val tripId: Optional.Present<String?>,
  val damageTypeIds: Optional.Present<List<String>>,
  val comment: Optional<String?>,
)
