package remote

/**
 * The GraphQL schema enum of a payment document's type (PaymentDocumentType.toRemote). Server
 * values without a constant here read as UNKNOWN__.
 */
enum class RemoteDocumentType(
  val rawValue: String,
) {
  order("order"),
  invoice("invoice"),
  UNKNOWN__("UNKNOWN__"),
  ;
}
