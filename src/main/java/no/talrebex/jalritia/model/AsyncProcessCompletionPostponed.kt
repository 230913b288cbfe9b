/*
 * Models a postponed payment completion by copying the remote postponed fragment field by field.
 * Only the failure reason is converted, through PaymentFailureReason.fromRemote.
 */
package no.talrebex.jalritia.model

import app.graphql.OnAsyncProcessCompletionPostponed
import java.util.Date

data class AsyncProcessCompletionPostponed(
    val scheduledAt: Date,
    val scheduledIn: Int,
    val attempt: Int,
    val attemptsAmount: Int,
    val paymentFailureReason: PaymentFailureReason,
) : AsyncProcessCompletion() {
    companion object {
        /**
         * attempt and attemptsAmount are copied as received, and nothing here checks one against
         * the other.
         */
        fun fromRemote(asyncProcessCompletionPostponed: OnAsyncProcessCompletionPostponed): AsyncProcessCompletionPostponed =
            AsyncProcessCompletionPostponed(
                scheduledAt = asyncProcessCompletionPostponed.scheduledAt,
                scheduledIn = asyncProcessCompletionPostponed.scheduledIn,
                attempt = asyncProcessCompletionPostponed.attempt,
                attemptsAmount = asyncProcessCompletionPostponed.attemptsAmount,
                paymentFailureReason = PaymentFailureReason.fromRemote(
                    asyncProcessCompletionPostponed.paymentFailureReason
                )
            )
    }
}
