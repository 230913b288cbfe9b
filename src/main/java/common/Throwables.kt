package common

import app.jalritia.util.ThrowableUtils

/** The error's message as the log shows it. */
fun Throwable.errorMessage(): String = ThrowableUtils.message(this)
