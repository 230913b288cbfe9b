package remote

/**
 * The kind of payment document whose completion is checked, as the server names it.
 */
enum class RemoteDocumentType(
  val rawValue: String,
) {
  order("order"),
  invoice("invoice"),
  UNKNOWN__("UNKNOWN__"),
  ;
}
