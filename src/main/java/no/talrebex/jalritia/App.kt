package no.talrebex.jalritia

import androidx.lifecycle.ProcessLifecycleOwner
import analytics.CrashReporter
import analytics.PendoObserver
import androidx.core.app.NotificationChannelCompat
import androidx.core.app.NotificationManagerCompat
import androidx.work.Configuration
import app.graphql.ForegroundStateWatcher
import app.graphql.GeneratedApplication
import app.graphql.GlobalState
import app.graphql.IntercomLoginCallback
import app.graphql.SynchroniseBlock
import app.graphql.UndeliverableExceptionHandler
import app.graphql.coldStartCoroutine
import app.graphql.warmStartCoroutine
import app.jalritia.AuthTokenStore
import app.jalritia.SystemIdRepository
import app.jalritia.SystemMetadataRepository
import app.jalritia.TripRepository
import app.jalritia.UserRepository
import app.jalritia.util.NetworkStateHolder
import domain.Synchroniser
import foreground.ForegroundStateObserver
import io.reactivex.rxjava3.plugins.RxJavaPlugins
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import logging.AppLog
import work.ConfigWorkerFactory

/**
 * The application. GeneratedApplication injects the fields below before onCreate runs; the cold start
 * then refreshes system, user and trip in the background.
 */
class App : GeneratedApplication(), Configuration.Provider {
    lateinit var workerFactory: ConfigWorkerFactory
    lateinit var networkStateHolder: NetworkStateHolder
    lateinit var synchroniser: Synchroniser
    lateinit var systemIdRepository: SystemIdRepository
    lateinit var systemRepository: SystemMetadataRepository
    lateinit var authRepository: AuthTokenStore
    lateinit var tripRepository: TripRepository
    lateinit var userRepository: UserRepository
    lateinit var globalState: GlobalState
    lateinit var ioDispatcher: CoroutineDispatcher
    lateinit var foregroundStateObserver: ForegroundStateObserver
    val crashReporter = CrashReporter
    val pendoObserver = PendoObserver

    /** Work started by the application itself; it lives as long as the process. */
    val appScope: CoroutineScope by lazy { CoroutineScope(SupervisorJob() + ioDispatcher) }

    override fun onCreate() {
        super.onCreate()
        core.AppPreferences.init(this)
        RxJavaPlugins.setErrorHandler { UndeliverableExceptionHandler(it) }
        ProcessLifecycleOwner.get().lifecycle.addObserver(foregroundStateObserver)
        appScope.launch { coldStartCoroutine(this@App) }
        appScope.launch { ForegroundStateWatcher(this@App).run() }
        createNotificationChannels()
    }

    /** The channels that the push service and the trip worker post to. */
    private fun createNotificationChannels() {
        val manager = NotificationManagerCompat.from(this)
        listOf(
            Triple("milan-bikemi-alerts", R.string.channel_alerts, NotificationManagerCompat.IMPORTANCE_DEFAULT),
            Triple("milan-bikemi-trip-important", R.string.channel_trip_important, NotificationManagerCompat.IMPORTANCE_HIGH),
            Triple("milan-bikemi-trip-ongoing", R.string.channel_trip_ongoing, NotificationManagerCompat.IMPORTANCE_LOW),
        ).forEach { (id, name, importance) ->
            manager.createNotificationChannel(NotificationChannelCompat.Builder(id, importance).setName(getString(name)).build())
        }
    }

    override fun getWorkManagerConfiguration(): Configuration =
        Configuration.Builder().setWorkerFactory(workerFactory).build()

    /**
     * After a successful sign-in: synchronisation resumes (and runs now, as at a signed-in start), the
     * user and trip are fetched, and the push token is handed to the server.
     */
    fun onLogin(source: String) {
        AppLog.i("Login from $source")
        synchroniser.isActive.set(true)
        synchroniser.scope.launch(block = SynchroniseBlock(synchroniser, null))
        appScope.launch {
            userRepository.refreshCurrentUser()
            tripRepository.refreshTrip()
            IntercomLoginCallback.fetchFcmToken()?.let { userRepository.updateFcmToken(this@App, it) }
        }
    }

    /** Signs out: synchronisation stops, then the trip and the session are cleared. */
    fun logout(source: String) {
        AppLog.i("Logout from $source")
        synchroniser.isActive.set(false)
        appScope.launch { warmStartCoroutine(this@App) }
    }

    /** The forced sign-out of the main screen. */
    fun logout2(source: String) = logout(source)

    companion object {
        /** Drops the session: the API token and the current user. */
        @JvmStatic
        suspend fun resetSession(app: App) {
            app.authRepository.clearApiToken()
            app.userRepository.setCurrentUser(null)
        }
    }
}
