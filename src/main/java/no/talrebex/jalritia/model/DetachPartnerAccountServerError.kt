/*
 * An exception that carries the server's detach-partner-account error code with its message; from
 * copies both out of the GraphQL error result.
 */
package no.talrebex.jalritia.model

import app.graphql.OnDetachPartnerAccountError
import app.input.ErrorCode as DetachPartnerAccountErrorCode

class DetachPartnerAccountServerError(message: String, val errorCode: DetachPartnerAccountErrorCode) : RuntimeException(message) {

  companion object {
    fun from(error: OnDetachPartnerAccountError): DetachPartnerAccountServerError =
      DetachPartnerAccountServerError(error.message, error.errorCode)
  }
}
