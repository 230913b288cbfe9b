package logging

import timber.log.Timber

/**
 * The app's log, written through Timber (to whatever trees the app plants). Callers reach it
 * directly or through [logger], [tree] or [instance], with Timber's short level names or the long
 * ones: log and info write at info level, warning is warn.
 */
object AppLog {
    val logger: AppLog get() = this
    val tree: AppLog get() = this
    val instance: AppLog get() = this

    /** Sets a one-time tag for the next message. */
    fun tag(tag: String) {
        Timber.tag(tag)
    }

    fun v(message: String?, vararg args: Any?) = Timber.v(message, *args)

    fun d(message: String?, vararg args: Any?) = Timber.d(message, *args)

    fun i(message: String?, vararg args: Any?) = Timber.i(message, *args)

    fun w(message: String?, vararg args: Any?) = Timber.w(message, *args)

    fun e(message: String?, vararg args: Any?) = Timber.e(message, *args)

    fun e(t: Throwable?, message: String?, vararg args: Any?) = Timber.e(t, message, *args)

    fun e(t: Throwable?) = Timber.e(t)

    fun debug(message: String?, vararg args: Any?) = d(message, *args)

    fun info(message: String?, vararg args: Any?) = i(message, *args)

    fun log(message: String?, vararg args: Any?) = i(message, *args)

    fun log(t: Throwable?, message: String?, vararg args: Any?) = Timber.i(t, message, *args)

    fun warn(message: String?, vararg args: Any?) = w(message, *args)

    fun warn(t: Throwable?, message: String?, vararg args: Any?) = Timber.w(t, message, *args)

    fun warning(message: String?, vararg args: Any?) = w(message, *args)

    fun error(message: String?, vararg args: Any?) = e(message, *args)

    fun error(t: Throwable?, message: String?, vararg args: Any?) = e(t, message, *args)
}
