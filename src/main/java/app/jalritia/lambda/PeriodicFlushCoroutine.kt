/*
 * Flushes the pusher forever, waiting one configured interval before each flush; only cancellation
 * ends the loop.
 */
package app.jalritia.lambda

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

internal class PeriodicFlushCoroutine(private val pusher: LogPusher) : suspend CoroutineScope.() -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        while (true) {
            delay(pusher.config.interval)

            pusher.flush()
        }
    }
}
