package analytics

import logging.AppLog

/**
 * The crash reporter's breadcrumbs. No crash-reporting service is linked: each breadcrumb is
 * recorded in the log, as "Breadcrumb: category / message".
 */
object CrashReporter {
    fun breadcrumb(category: String, message: String) {
        AppLog.i("Breadcrumb: %s / %s", category, message)
    }
}
