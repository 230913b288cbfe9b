package app.input

import optional.OptionalValue
import presence.Present

/** Input for reporting damage. */
data class ReportDamageInput(
  val vehicleId: String,
  val tripId: Present<String?>,
  val damageTypeIds: Present<List<String>>,
  val comment: OptionalValue<String?>,
)
