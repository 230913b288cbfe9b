/*
 * Three partner identifiers, all required since none is wrapped in Optional.
 */
package app.input

data class PartnerMilanATMInput(
  val identificationNumber: Int,
  val serialNumber: String,
  val fiscalCode: String,
)
