package app.graphql

import D4.B_2

data class AttachPartnerAccountData(
  val attachPartnerAccount: AttachPartnerAccount
) : B_2 {
  /**
   * Printed as Data(...) rather than with the class name.
   */
  override fun toString() = "Data(attachPartnerAccount=$attachPartnerAccount)"
}
