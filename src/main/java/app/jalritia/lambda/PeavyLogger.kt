/*
 * Writes the library's own diagnostics to Logcat and, for warnings, also into the log pipeline.
 * warn() builds an entry through PeavyRuntime.logger with a LogConfigurator of kind 0, tags it as
 * internal and hands it to the pusher, falling back to storage when the pusher refuses it.
 * warnThrottled() limits warn() to one call a minute using shared lastReport state.
 */
package app.jalritia.lambda

import android.util.Log
import java.time.Instant
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import runtime.PeavyRuntime

internal object PeavyLogger {
    var enabled: Boolean = false

    private val scope = CoroutineScope(Dispatchers.IO)
    /**
     * Starting at the epoch means the first throttled warning always goes through.
     */
    private var lastReport = Instant.ofEpochSecond(0L)

    fun formatBytes(bytes: Long): String {
        if (bytes < 1024L) {
            return (bytes.toString() + " B")
        }
        // Each unit step is a power of 1024, derived from the highest set bit.
        val j = java.lang.Long.numberOfLeadingZeros(bytes)
        // For 1536 bytes the highest set bit is 10, so j is 53, i is 1, and the result is 1536 /
        // 1024 formatted as "1.5 KB".
        val i = (63L - j) / 10L
        return String.format(
            Locale.ENGLISH,
            "%.1f %sB",
            bytes.toDouble() / (1L shl (i * 10L).toInt()),
            " KMGTPE"[i.toInt()]
        )
    }

    fun debug(message: String) {
        if (enabled) {
            Log.d("Peavy", message)
        }
    }

    fun warn(message: String, throwable: Throwable?) {
        scope.launch {
            if (!PeavyRuntime.enabled) {
                return@launch
            }

            try {
                val entry =
                    PeavyRuntime.logger.create(LogConfigurator(0, message, throwable))
                        ?: return@launch

                // The internal label lets these entries be told apart from the app's own logs.
                entry.labels["peavy/internal"] = "true"

                if (!PeavyRuntime.push.accept(entry)) {
                    PeavyRuntime.storage.store(entry)
                }
            } catch (e: Exception) {
                // Failures while reporting internal warnings are ignored.
            }
        }

        // The Logcat line is written whether or not PeavyRuntime is enabled or the entry could be
        // created.
        Log.w("Peavy", message, throwable)
    }

    fun warnThrottled(message: String, throwable: Throwable?) {
        val now = Instant.now()
        val oneMinuteAgo = now.minusSeconds(60L)

        // A call less than sixty seconds after the last accepted one is dropped entirely,
        // including its Logcat line.
        if (lastReport.isAfter(oneMinuteAgo)) {
            return
        }

        lastReport = Instant.now()

        warn(message, throwable)
    }
}
