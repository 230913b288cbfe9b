/*
 * Completed branch of a payment check, holding when it completed.
 */
package app.graphql

import java.util.Date

data class OnAsyncProcessCompleted(
    val completedAt: Date,
)
