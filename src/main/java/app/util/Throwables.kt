package app.util

import app.jalritia.util.ThrowableUtils

/** The error and its stack trace, as the log takes it. */
fun Throwable.toLogString(): String = ThrowableUtils.toLogString(this)

/** Class and message, such as "IOException: timeout". */
fun Throwable.describe(): String = ThrowableUtils.describe(this)

fun Throwable.stackTrace(): String = ThrowableUtils.stackTraceOf(this)
