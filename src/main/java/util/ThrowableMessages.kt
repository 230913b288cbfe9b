package util

import app.jalritia.util.ThrowableUtils

/** The message a log line shows for this error. */
val Throwable.displayMessage: String get() = ThrowableUtils.message(this)
