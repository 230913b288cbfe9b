/*
 * Handles errors that reached no subscriber. For an UndeliverableException it handles the cause
 * instead. Network and interrupt errors are dropped. Null-pointer, illegal-argument and
 * illegal-state errors go to the current thread's uncaught handler. All other errors are logged as
 * warnings.
 */
package app.graphql

import logging.AppLog
import io.reactivex.rxjava3.exceptions.UndeliverableException
import java.io.IOException

object UndeliverableExceptionHandler : (Throwable) -> Unit {
    override fun invoke(err: Throwable) {
        val ex = if (err is UndeliverableException) {
            err.cause!!
        } else {
            err
        }
        when (ex) {
            // Network problems and interruptions are expected and ignored
            is IOException, is InterruptedException -> {}
            is NullPointerException, is IllegalArgumentException -> {
                // If the thread has no uncaught handler, the ?. call skips this and the error is
                // silently dropped.
                Thread.currentThread().uncaughtExceptionHandler?.uncaughtException(Thread.currentThread(), ex)
            }
            is IllegalStateException -> {
                Thread.currentThread().uncaughtExceptionHandler?.uncaughtException(Thread.currentThread(), ex)
            }
            else -> {
                AppLog.warning(
                    "Undeliverable exception received, not sure what to do: %s",
                    ex
                )
            }
        }
    }
}
