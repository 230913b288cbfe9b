package app.input

/**
 * The GraphQL schema enum RemoteInvoiceStatus. Server values without a constant here read as UNKNOWN__.
 */
enum class RemoteInvoiceStatus(
  val rawValue: String,
) {
  COLLECTION_FAILED("COLLECTION_FAILED"),
  DRAFT("DRAFT"),
  OPEN("OPEN"),
  PAID("PAID"),
  UNCOLLECTIBLE("UNCOLLECTIBLE"),
  VOID("VOID"),
  UNKNOWN__("UNKNOWN__"),
  ;
}
