/*
 * Writes a debug line, when PeavyLogger is enabled, as a pusher coroutine ends.
 */
package app.jalritia.lambda

internal object CoroutineEndHandler : (Throwable?) -> Unit {
    override fun invoke(e: Throwable?) {
        PeavyLogger.debug("Pusher coroutine ended, $e")
    }
}
