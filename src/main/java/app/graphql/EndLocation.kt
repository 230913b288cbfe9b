/*
 * Holds a trip end location's address, which may be null.
 */
package app.graphql

data class EndLocation(
  val address: String?,
)
