/*
 * Models a failed asynchronous payment that keeps only its failure reason, converted from the
 * remote fragment by PaymentFailureReason.fromRemote.
 */
package no.talrebex.jalritia.model

import app.graphql.OnAsyncProcessFailed

data class AsyncProcessFailed(
    val paymentFailureReason: PaymentFailureReason,
) : AsyncProcessCompletion() {
    companion object {
        fun fromRemote(asyncProcessFailed: OnAsyncProcessFailed): AsyncProcessFailed =
            AsyncProcessFailed(
                paymentFailureReason = PaymentFailureReason.fromRemote(
                    asyncProcessFailed.paymentFailureReason
                ),
            )
    }
}
