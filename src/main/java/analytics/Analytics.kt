package analytics

import logging.AppLog

/**
 * The app's usage events. No analytics service is linked: each event is recorded in the log,
 * as "Analytics: category / action / label".
 */
object Analytics {

    @JvmOverloads
    fun logEvent(category: String, action: String, label: Any? = null) {
        AppLog.i("Analytics: %s / %s%s", category, action, if (label != null) " / $label" else "")
    }

    fun track(category: String, action: String) = logEvent(category, action)

    fun trackEvent(category: String, action: String) = logEvent(category, action)

    fun logAnalyticsEvent(category: String, action: String) = logEvent(category, action)

    fun logError(category: String, message: String) {
        AppLog.w("Analytics error: %s / %s", category, message)
    }

    fun logSubscriptionStarted(subscription: Any) = logEvent("Subscription", "Started", subscription)
}
