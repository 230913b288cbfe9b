package app.graphql

import com.apollographql.apollo3.api.Operation


data class AttachPartnerAccountData(
  val attachPartnerAccount: AttachPartnerAccount
) : Operation.Data {
  /**
   * Printed as Data(...) rather than with the class name.
   */
  override fun toString() = "Data(attachPartnerAccount=$attachPartnerAccount)"
}
