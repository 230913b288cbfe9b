/*
 * Pushes all pending logs once, doing nothing when the pusher is disabled.
 */
package app.jalritia.lambda

import kotlinx.coroutines.CoroutineScope

internal class PushIfEnabledCoroutine(private val pusher: LogPusher) : suspend CoroutineScope.() -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (!pusher.isEnabled()) {
            return
        }

        pusher.pushAll()
    }
}
