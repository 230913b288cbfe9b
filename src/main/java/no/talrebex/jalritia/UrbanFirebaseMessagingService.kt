/*
 * Handles Firebase Cloud Messaging callbacks. Intercom pushes go to the Intercom client. Every
 * other push is acknowledged to the server, dropped if its expiry has passed, and otherwise shown
 * as a notification. Dependencies are pulled by hand from the Hilt service component in
 * injectDependencies, which onCreate must call first because the coroutine scope is built from the
 * injected ioDispatcher. The push acknowledgement and the token upload are launched in that scope
 * without waiting, and onDestroy cancels any that are still running.
 */
package no.talrebex.jalritia

import analytics.Analytics
import android.app.Notification
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import di.GeneratedComponent
import app.graphql.sendFcmToken
import app.graphql.sendPushAck
import app.graphql.ServiceComponent
import app.graphql.Marker as UrbanFirebaseMessagingServiceInjector
import io.intercom.android.sdk.push.IntercomPushClient
import kotlin.time.DurationUnit
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import logging.AppLog
import dagger.hilt.android.internal.managers.ServiceComponentManager
import androidx.core.app.NotificationManagerCompat as NotificationManagerWrapper
import app.jalritia.AuthTokenStore
import app.jalritia.PreferencesRepository
import app.jalritia.UserRepository
import time.Timestamp
import app.jalritia.util.NetworkStateHolder
import app.jalritia.util.AppUtils

class UrbanFirebaseMessagingService : FirebaseMessagingService(), GeneratedComponent {
    lateinit var networkStateHolder: NetworkStateHolder
    lateinit var intercomPushClient: IntercomPushClient
    lateinit var analytics: Analytics
    lateinit var authRepository: AuthTokenStore
    lateinit var userRepository: UserRepository
    lateinit var bikeRepository: PreferencesRepository
    lateinit var ioDispatcher: CoroutineDispatcher
    lateinit var coroutineScope: CoroutineScope
    lateinit var notificationManager: NotificationManagerWrapper

    @Volatile
    var componentManager: ServiceComponentManager? = null
    /**
     * Lock for creating componentManager; generatedComponent holds it only while the manager is
     * still null.
     */
    val componentManagerLock = Any()

    /**
     * Set before any provider is resolved, so a second call to injectDependencies skips injection
     * but still reaches super.onCreate().
     */
    var injected = false

    override fun onCreate() {
        injectDependencies()
        // Must follow injectDependencies, since ioDispatcher is only assigned there. SupervisorJob
        // keeps one failing ack or token upload from cancelling the others.
        coroutineScope = CoroutineScope(ioDispatcher + SupervisorJob())
        notificationManager = NotificationManagerWrapper.from(applicationContext)
    }

    fun injectDependencies() {
        if (!injected) {
            injected = true
            val generatedComponent = generatedComponent()
            // The component is cast to ServiceComponent to reach the singleton providers; any
            // other component type throws ClassCastException here.
            val serviceComponent =
                (generatedComponent as UrbanFirebaseMessagingServiceInjector) as ServiceComponent
            val singletonComponent = serviceComponent.singletonComponent
            networkStateHolder = singletonComponent.networkStateHolderProvider.get()
            intercomPushClient = singletonComponent.intercomPushClientProvider.get()
            analytics = singletonComponent.analyticsProvider.get()
            singletonComponent.sharedPreferencesProvider.get()
            authRepository = singletonComponent.authRepositoryProvider.get()
            userRepository = singletonComponent.userRepositoryProvider.get()
            bikeRepository = singletonComponent.preferencesRepositoryProvider.get()
            ioDispatcher = Dispatchers.IO
        }
        // super.onCreate() is called only from here, so onCreate must keep calling this method.
        super.onCreate()
    }

    override fun onDeletedMessages() {
        super.onDeletedMessages()
        AppLog.d("FCM onDeletedMessages")
    }

    override fun onDestroy() {
        // Stops pending ack and token coroutines; it relies on onCreate having initialised
        // coroutineScope.
        coroutineScope.cancel()
        super.onDestroy()
        AppLog.d("FCM service destroyed.")
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        remoteMessage.data.let {
            // Intercom payloads never reach the ack, expiry or notification steps below.
            if (intercomPushClient.isIntercomPush(it)) {
                AppLog.d("Received Intercom push via FCM")
                intercomPushClient.handlePush(application, it)
                val user = userRepository.currentUser
                // A user counts as agreeing if either flag is true; a null user gives false, but
                // the check below ignores that case.
                val notificationsAgreed = user?.agreedToReceiveEmail == true || user?.agreedToReceiveExternalPromotions == true
                if (user != null && !notificationsAgreed) {
                    AppLog.i("User haven't agreed to push communications, just logging for now")
                    analytics.logAnalyticsEvent("Notifications", "operatorMisuse")
                }
            } else {
                AppLog.d("Received Core push via FCM: data=$it")

                // Send ACK
                val pushId: String? = it["id"]
                // When offline the ack is dropped, not queued; this method never retries it.
                if (!networkStateHolder.isNetworkConnected.get()) {
                    AppLog.i("No network. Cannot send push $pushId ack.")
                } else {
                    if (pushId != null) {
                        // The launch returns at once, so the notification can be shown before the
                        // ack completes.
                        coroutineScope.launch { sendPushAck(pushId) }
                    } else {
                        AppLog.i("No push id provided. Ignore sending ack.")
                    }
                }

                // Don't show message if expired
                val expiresAt: Timestamp? = try {
                    it["expiresAt"]?.let { Timestamp.parse(it) }
                } catch (e: IllegalArgumentException) {
                    AppLog.i("Failed to parse expiration time")
                    null
                }
                val now = Timestamp.now()
                val expiredSecondsAgo =
                    now.getDurationTo(expiresAt ?: now).toLong(DurationUnit.SECONDS)
                if (expiresAt != null && expiredSecondsAgo > 0) {
                    AppLog.i("Not showing push notification. Push message expired $expiredSecondsAgo seconds ago.")
                    // Leaves the let block, which ends onMessageReceived, so nothing is shown.
                    return@let
                }

                // A missing message becomes an empty string, and blank text, such as spaces only,
                // is never shown.
                val message: String = it["message"] ?: ""
                // Show notification
                if (!message.isBlank()) {
                    if (AppUtils.areNotificationsDisabled(applicationContext, notificationManager)) {
                        AppLog.i("No permission to show push notification {message=$message}.")
                    } else {
                        val notification: Notification =
                            AppUtils.buildNotification(applicationContext, "milan-bikemi-alerts", null, message, 0, true)
                                .also {
                                    it.setAutoCancel(true)
                                    // Auto-cancel removes the notification when it is tapped.
                                    // Alerting only once keeps a re-post with the same id silent.
                                    it.setOnlyAlertOnce(true)
                                }
                                .build()
                        AppLog.d("Showing push notification {message=$message}.")
                        // The id is the text's hash, so two pushes that both say "Station closed"
                        // share one id. The second replaces the first and, because of
                        // setOnlyAlertOnce, does not alert again.
                        notificationManager.notify(message.hashCode(), notification)
                    }
                } else {
                    AppLog.d("Not showing push notification as relevant payload is missing.")
                }
            }
        }
    }

    override fun onNewToken(token: String) {
        // Only the token's last four characters are logged.
        AppLog.v("Obtained new FCM token ...".plus(token.takeLast(4)))
        // The token is sent only when an API token exists and the network is up; otherwise it is
        // logged and not kept here.
        if (!authRepository.hasApiToken()) {
            AppLog.i("Not logged in to update FCM token.")
        } else if (!networkStateHolder.isNetworkConnected.get()) {
            AppLog.i("No network. Cannot update FCM token.")
        } else {
            coroutineScope.launch { sendFcmToken(token) }
        }
    }

    /**
     * Double-checked locking: the volatile read skips the lock once the manager exists, and the
     * second check inside the lock ensures only one ServiceComponentManager is ever created for this
     * service.
     */
    override fun generatedComponent(): Any {
        if (componentManager == null) {
            synchronized(componentManagerLock) {
                if (componentManager == null) {
                    componentManager = ServiceComponentManager(this)
                }
            }
        }
        return componentManager!!.generatedComponent()
    }
}
