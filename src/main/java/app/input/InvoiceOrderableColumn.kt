package app.input

/**
 * The GraphQL schema enum InvoiceOrderableColumn. Server values without a constant here read as UNKNOWN__.
 */
enum class InvoiceOrderableColumn(
  val rawValue: String,
) {
  UNKNOWN__("UNKNOWN__"),
  ;
}
