package domain

import app.jalritia.AreaRepository
import app.jalritia.AuthTokenStore
import app.jalritia.FeatureToggleManager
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
) {
    val isActive = AtomicBoolean(true)

    val scope = CoroutineScope(SupervisorJob() + mainDispatcher)
}
