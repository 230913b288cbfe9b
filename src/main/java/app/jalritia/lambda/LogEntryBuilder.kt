/*
 * Collects a level, message, throwable and extras, then turns them into a LogEntry. Level starts
 * null and can only be set to a level at or above minimumLevel, so build() fails unless a valid
 * level was assigned.
 */
package app.jalritia.lambda

import java.time.Instant
import peavy.constants.LogLevel
import peavy.exceptions.VerbosityException

internal class LogEntryBuilder(val minimumLevel: LogLevel) {
    var level: LogLevel? by LevelChangeGuard(this)
    private var message = ""
    var throwable: Throwable? = null
    var extras: Map<String, Any?>? = null


    @Throws(VerbosityException::class)
    fun build(): LogEntry {
        // The timestamp is taken when build() runs, not when the builder was created or filled.
        val now = Instant.now()
        val message = this.message
        // Reached when no level was ever set, since LevelChangeGuard rejects any attempt to set
        // null.
        val level = this.level ?: throw VerbosityException(null, minimumLevel)
        val extras = this.extras
        val throwable = this.throwable

        return LogEntry(now, level, message, throwable, extras)
    }

    fun setMessage(value: String) {
        message = value
    }

}
