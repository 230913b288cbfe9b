/*
 * Polls the active vehicle reservation every three seconds while the given scope is active, and
 * skips the fetch while offline. Each result goes to the owner's updateReservation, and each
 * failure is logged and passed to the owner's auth error handler before polling continues.
 */
package app.jalritia

import logging.AppLog
import app.util.toLogString
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

class ReservationPollingJob(
    private val owner: UserRepository,
) {
    suspend fun run(scope: CoroutineScope) {
        while (scope.isActive) {
            if (owner.networkStateHolder.isConnected.get()) {
                try {
                    val reservation = owner.remoteDataSource.fetchReservation()
                    owner.updateReservation(reservation)
                } catch (ex: Throwable) {
                    AppLog.error("Error during polling active vehicle reservation (remote): ${ex.toLogString()}")
                    owner.authErrorHandler.handle(ex)
                }
            }
            delay(TimeUnit.SECONDS.toMillis(3L))
        }
    }
}
