/*
 * Carries the completion time of an async process as one case of AsyncProcessCompletion, built
 * from the GraphQL OnAsyncProcessCompleted result.
 */
package no.talrebex.jalritia.model

import app.graphql.OnAsyncProcessCompleted
import java.util.Date

data class AsyncProcessCompleted(val completedAt: Date) : AsyncProcessCompletion() {
    companion object {
        fun fromRemote(asyncProcessCompleted: OnAsyncProcessCompleted): AsyncProcessCompleted = AsyncProcessCompleted(
            completedAt = asyncProcessCompleted.completedAt,
        )
    }
}
