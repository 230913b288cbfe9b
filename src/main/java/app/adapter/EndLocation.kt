/*
 * Holds an end location whose address may be null.
 */
package app.adapter

data class EndLocation(
  val address: String?,
)
