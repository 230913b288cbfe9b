/*
 * Exception carrying a remote subscription-order error's message and error code, so that callers
 * can branch on the code after catching it.
 */
package no.talrebex.jalritia.model

import graphql.SubscriptionOrderError
import types.OrderErrorCode

class SubscriptionOrderServerError(message: String, val errorCode: OrderErrorCode) : RuntimeException(message) {
    companion object {
        fun from(error: SubscriptionOrderError): SubscriptionOrderServerError {
            return SubscriptionOrderServerError(
                error.message,
                error.errorCode
            )
        }
    }
}
