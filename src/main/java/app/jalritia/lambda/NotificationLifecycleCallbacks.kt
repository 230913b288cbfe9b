/*
 * Hooks into activity lifecycle events in one of two modes picked by the constructor, with state
 * holding either a coroutine scope or a deque of message ids. The Context constructor (kind 0)
 * registers itself with the Application and, on every activity pause, launches a flush of
 * PeavyRuntime's pending logs on the IO dispatcher. The no-argument constructor (kind 1) does not
 * register itself. When an activity is created, it reads a push message id from the starting
 * intent, skips ids seen among the last ten, and logs an analytics event when the intent carries
 * analytics data.
 */
package app.jalritia.lambda

import analytics.AnalyticsEvents
import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import connector.AnalyticsBridge
import java.util.ArrayDeque
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import registry.ServiceRegistry
import runtime.PeavyRuntime

// Kind 0 flushes pending logs when an activity pauses; kind 1 tracks notification opens
// from the intents that start activities.
internal class NotificationLifecycleCallbacks private constructor(
    private val kind: Int,
    private val state: Any,
) : Application.ActivityLifecycleCallbacks {

    /**
     * Registration only happens when applicationContext is an Application; for any other context
     * the instance receives no callbacks.
     */
    constructor(context: Context) : this(0, CoroutineScope(Dispatchers.IO)) {
        val applicationContext = context.applicationContext
        if (applicationContext is Application) {
            applicationContext.registerActivityLifecycleCallbacks(this)
        }
    }

    /**
     * The deque is created with capacity 10 and holds the most recent message ids already seen.
     */
    constructor() : this(1, ArrayDeque<String?>(10))

    private fun onActivityPreCreate(activity: Activity) {
    }

    private fun onActivityPreStart(activity: Activity) {
    }

    private fun onActivityPrePause(activity: Activity) {
    }

    private fun onActivityPreStop(activity: Activity) {
    }

    private fun onActivityPreSave(activity: Activity, outState: Bundle) {
    }

    private fun onActivityPreDestroy(activity: Activity) {
    }

    override fun onActivityCreated(activity: Activity, bundle: Bundle?) {
        if (kind == 0) {
            return
        }
        val intent: Intent? = activity.intent
        if (intent != null) {
            var analyticsData: Bundle? = null
            try {
                val extras: Bundle? = intent.extras
                if (extras != null) {
                    // The "google.message_id" key is tried first and "message_id" only when it is
                    // absent.
                    var string = extras.getString("google.message_id")
                    if (string == null) {
                        string = extras.getString("message_id")
                    }
                    // A null or empty id skips the duplicate check but still lets analytics data
                    // be read.
                    if (!TextUtils.isEmpty(string)) {
                        @Suppress("UNCHECKED_CAST")
                        val recentMessageIds = state as ArrayDeque<String?>
                        // A message already seen is not reported again.
                        if (recentMessageIds.contains(string)) {
                            // Returning here also skips the analytics event, so a reopened intent
                            // is not counted twice.
                            return
                        }
                        // Evicting the oldest id before adding keeps the deque at no more than ten
                        // entries; the initial capacity alone does not limit it.
                        if (recentMessageIds.size >= 10) {
                            recentMessageIds.poll()
                        }
                        recentMessageIds.add(string)
                    }
                    // If reading the extras throws, this line is not reached and analyticsData
                    // stays null, so no event is logged.
                    analyticsData = extras.getBundle("gcm.n.analytics_data")
                }
            } catch (e: RuntimeException) {
                Log.w("FirebaseMessaging", "Failed trying to get analytics data from Intent extras.", e)
            }
            // Nothing is logged unless the analytics bundle has "google.c.a.e" set to exactly "1".
            if (analyticsData != null && "1" == analyticsData.getString("google.c.a.e")) {
                if ("1" == analyticsData.getString("google.c.a.tc")) {
                    com.mapbox.common.location.b_2.v(ServiceRegistry.getInstance().get(AnalyticsBridge::class.java))
                    if (Log.isLoggable("FirebaseMessaging", 3)) {
                        Log.d(
                            "FirebaseMessaging",
                            "Received event with track-conversion=true. Setting user property and reengagement event"
                        )
                    }
                    Log.w(
                        "FirebaseMessaging",
                        "Unable to set user property for conversion tracking:  analytics library is missing"
                    )
                } else if (Log.isLoggable("FirebaseMessaging", 3)) {
                    Log.d(
                        "FirebaseMessaging",
                        "Received event with track-conversion=false. Do not set user property"
                    )
                }
                // Logged for every bundle that passed the check above, whether or not
                // "google.c.a.tc" is "1".
                AnalyticsEvents.logEvent(analyticsData, "_no")
            }
        }
    }

    override fun onActivityStarted(activity: Activity) {
    }

    override fun onActivityResumed(activity: Activity) {

    }

    override fun onActivityPaused(activity: Activity) {
        // Kind 1 ignores pauses; each pause in kind 0 starts a new flush coroutine, so several can
        // overlap.
        if (kind == 0 && PeavyRuntime.enabled) {
            (state as CoroutineScope).launch {
                PeavyRuntime.push.flush()
            }

        }
    }

    override fun onActivityStopped(activity: Activity) {
    }

    override fun onActivitySaveInstanceState(activity: Activity, bundle: Bundle) {
    }

    override fun onActivityDestroyed(activity: Activity) {
    }
}
