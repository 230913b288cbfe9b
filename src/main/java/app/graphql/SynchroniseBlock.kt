package app.graphql

import domain.Synchroniser
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/** The coroutine that brings the repositories in step with the server, launched in the synchroniser's scope. */
class SynchroniseBlock(val synchroniser: Synchroniser, completion: Continuation<Unit>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = synchroniser.synchronise()
}
