/*
 * Fills a LogEntryBuilder with a level, a message and an optional throwable, choosing the level
 * from an integer kind. Because the builder's level goes through LevelChangeGuard, the level
 * assignment is done first and can throw VerbosityException. When it throws, neither the message
 * nor the throwable is set. The short constructor takes its arguments in the other order and
 * leaves the throwable null.
 */
package app.jalritia.lambda

import peavy.constants.LogLevel

internal class LogConfigurator(
    private val kind: Int,
    private val message: String,
    private val throwable: Throwable?,
) : (LogEntryBuilder) -> Unit {

    constructor(message: String, kind: Int) : this(kind, message, null)

    override fun invoke(builder: LogEntryBuilder) {
        when(kind) {
            0 ->{
                // Kind 0 is what PeavyLogger.warn passes; if Warning is below the builder's
                // minimum, this assignment throws and the two lines after it never run.
                builder.level = LogLevel.Warning
                builder.setMessage(message)
                builder.throwable = throwable
            }

            1 ->{
                builder.level = LogLevel.Debug
                builder.setMessage(message)
                builder.throwable = throwable
            }

            2 ->{
                builder.level = LogLevel.Error
                builder.setMessage(message)
                builder.throwable = throwable
            }

            3 ->{
                builder.level = LogLevel.Info
                builder.setMessage(message)
                builder.throwable = throwable
            }

            4 ->{
                builder.level = LogLevel.Trace
                builder.setMessage(message)
                builder.throwable = throwable
            }

            else ->{
                // Any kind outside 0 to 4, such as 7 or -1, falls back to Warning, the same as
                // kind 0.
                builder.level = LogLevel.Warning
                builder.setMessage(message)
                builder.throwable = throwable
            }
        }
    }
}
