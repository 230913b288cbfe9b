/*
 * Polymorphic mutation result: __typename plus nullable per-type parts, with typename mirroring
 * __typename.
 */
package app.graphql

import app.adapter.PartnerData

data class AttachPartnerAccount(
  val __typename: String,
  val onMilanATMCard: PartnerData?,
  val onAttachPartnerAccountError: AttachPartnerAccountError?
) {
  val typename: String get() = __typename
}
