/*
 * Plain data for a postponed async process: schedule time and delay, attempt counters and failure
 * reason.
 */
package app.graphql

import app.input.FailureReason
import java.util.Date

data class OnAsyncProcessCompletionPostponed(
    val scheduledAt: Date,
    val scheduledIn: Int,
    val attempt: Int,
    val attemptsAmount: Int,
    val paymentFailureReason: FailureReason
)
