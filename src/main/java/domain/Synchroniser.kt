package domain

import app.jalritia.AreaRepository
import app.jalritia.AuthTokenStore
import app.jalritia.FeatureToggleManager
import app.jalritia.FeatureToggleSyncJob
import app.jalritia.util.ThrowableUtils
import logging.AppLog
import app.jalritia.PreferencesRepository
import app.jalritia.StationViewModel
import app.jalritia.SystemMetadataRepository
import app.jalritia.TripRepository
import app.jalritia.UserRepository
import app.jalritia.util.AuthErrorHandler
import app.jalritia.util.NetworkStateHolder
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import androidx.lifecycle.asFlow
import android.content.Context
import androidx.core.content.pm.PackageInfoCompat
import app.graphql.SynchroniseBlock

/**
 * Keeps the repositories in step with the server while a user is signed in (the app's Router):
 * [isActive] is cleared on sign-out and set on sign-in; synchronisation runs in [scope].
 */
class Synchroniser(
    val networkStateHolder: NetworkStateHolder,
    val preferencesRepository: PreferencesRepository,
    val stationsRepository: StationViewModel,
    val authErrorHandler: AuthErrorHandler,
    val featureToggleManager: FeatureToggleManager,
    val systemRepository: SystemMetadataRepository,
    val tripRepository: TripRepository,
    val areaRepository: AreaRepository,
    val authRepository: AuthTokenStore,
    val userRepository: UserRepository,
    mainDispatcher: CoroutineDispatcher,
    val context: Context,
) {
    val isActive = AtomicBoolean(true)

    val scope = CoroutineScope(SupervisorJob() + mainDispatcher)

    init {
        // Once at start when online, and again each time the network comes back.
        scope.launch {
            networkStateHolder.networkState.asFlow().collect { online -> if (online) SynchroniseBlock(this@Synchroniser, null)(this) }
        }
    }

    /**
     * The system (metadata, alerts, required input), the feature toggles, the areas and the
     * stations, and with a signed-in user the user and the suggested stations. A part that fails
     * is logged and handed to the auth error handler; the parts after it still run. Then the
     * station poll (10 s) and, signed in, the reservation poll (3 s) run in [scope], each started
     * once; last, whether the server still allows this app build.
     */
    suspend fun synchronise() {
        if (!isActive.get()) return
        step("system metadata") { systemRepository.syncAll() }
        if (featureToggleManager.syncInProgress.compareAndSet(false, true)) {
            FeatureToggleSyncJob(featureToggleManager).run()
        }
        step("areas") { areaRepository.syncAreas() }
        step("stations") { stationsRepository.refreshStations() }
        if (authRepository.hasApiToken()) {
            step("user") { userRepository.syncCurrentUser() }
            step("suggested stations") { stationsRepository.syncSuggestedStations() }
            userRepository.startReservationPolling(scope)
        }
        stationsRepository.startPolling(scope)
        step("app configuration") {
            val build = context.packageManager.getPackageInfo(context.packageName, 0)
            preferencesRepository.syncConfiguration(PackageInfoCompat.getLongVersionCode(build).toInt(), build.versionName.orEmpty(), context.packageName)
        }
    }

    private suspend fun step(name: String, block: suspend () -> Unit) {
        try {
            block()
        } catch (e: Exception) {
            AppLog.warn("Could not synchronise $name: ${ThrowableUtils.describe(e)}")
            authErrorHandler.handle(e)
        }
    }
}
