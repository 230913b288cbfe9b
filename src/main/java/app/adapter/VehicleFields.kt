package app.adapter

import app.input.LockVisual
import no.talrebex.jalritia.type.VehicleCategory2

/**
 * Fields of a vehicle.
 */
data class VehicleFields(
  val id: String,
  val name: String?,
  val number: String?,
  val category: VehicleCategory2?,
  val virtuallyCapable: Boolean?,
  val available: Boolean?,
  val batteryCharge: Int?,
  val lockVisual: LockVisual,
  val currentRange: Int?,
  val maxRange: Int?,
)
