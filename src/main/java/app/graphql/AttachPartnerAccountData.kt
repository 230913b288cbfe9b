/*
 * Mutation data root wrapping one AttachPartnerAccount; toString prints it in Data(...) form.
 */
package app.graphql

import com.apollographql.apollo3.api.Mutation


data class AttachPartnerAccountData(
  val attachPartnerAccount: AttachPartnerAccount
) : Mutation.Data {
  override fun toString() = "Data(attachPartnerAccount=$attachPartnerAccount)"
}
