/*
 * Holds the pending state of an asynchronous payment check, copying the remote wait in
 * milliseconds unchanged.
 */
package no.talrebex.jalritia.model

import app.graphql.OnAsyncProcessCompletionPending

data class AsyncProcessCompletionPending(val checkAfterMilliseconds: Int) : AsyncProcessCompletion() {
    companion object {
        fun fromRemote(asyncProcessCompletionPending: OnAsyncProcessCompletionPending): AsyncProcessCompletionPending =
            AsyncProcessCompletionPending(
                checkAfterMilliseconds = asyncProcessCompletionPending.checkAfterMilliseconds
            )
    }
}
