package app.graphql

/**
 * __typename carries the concrete response type. Both type-specific fields are nullable.
 */
data class AttachPartnerAccount(
  val __typename: String,
  val onMilanATMCard: MilanAtmCard2?,
  val onAttachPartnerAccountError: AttachPartnerAccountError?
)
