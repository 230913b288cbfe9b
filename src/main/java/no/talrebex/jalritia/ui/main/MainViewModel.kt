/*
 * Holds the main screen's state and one-shot outputs for MainActivity to observe, and works with
 * the user repository and the backend. Its init reads connectivity once for the offline label,
 * collects auth errors in viewModelScope, feeds the user state both into settingsState and into a
 * forever observer, and starts StartupTask only when an API token exists and the network is up;
 * onCleared undoes the observer wiring. updateEnabledPushNotifications writes the backend's
 * answer, or null on failure, into the stored user.
 */
package no.talrebex.jalritia.ui.main

import android.app.Application
import android.content.SharedPreferences
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import io.reactivex.rxjava3.disposables.CompositeDisposable
import domain.Synchroniser
import home.AuthErrorAction
import mainscreen.MainNavigationState as SettingsState
import home.StartupTask
import home.UserObserver
import mainscreen.VisibilityState
import javax.inject.Inject
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import messages.AlertMessage
import logging.AppLog
import app.jalritia.AuthTokenStore as AuthRepository
import app.jalritia.PreferencesRepository as NativeClientRepository
import app.jalritia.SystemMetadataRepository as SystemRepository
import app.jalritia.TripRepository
import app.jalritia.UserRepository
import app.jalritia.VehicleRepository as VehiclesRepository
import app.jalritia.util.AuthErrorHandler
import app.jalritia.util.NetworkStateHolder
import app.jalritia.util.SingleLiveEvent

@HiltViewModel
class MainViewModel @Inject constructor(
    application: Application,
    nativeClientRepository: NativeClientRepository,
    val networkStateHolder: NetworkStateHolder,
    authErrorHandler: AuthErrorHandler,
    val sharedPreferences: SharedPreferences,
    val synchroniser: Synchroniser,
    authRepository: AuthRepository,
    val userRepository: UserRepository,
    val systemRepository: SystemRepository,
    val tripRepository: TripRepository,
    val vehiclesRepository: VehiclesRepository,
) : AndroidViewModel(application) {

    val uiState = nativeClientRepository.uiState
    val disposables = CompositeDisposable()
    val userObserver = UserObserver(this, 1)
    /**
     * Registered with observeForever in init, which has no lifecycle owner, so onCleared must
     * remove it or the user LiveData keeps this view model reachable.
     */
    private val userStateObserver = Observer(userObserver)

    val offlineLabelVisible = MutableLiveData(false)

    val bannerVisibility = MutableLiveData(VisibilityState.HIDDEN)
    val screenEvents = SingleLiveEvent<Any>()
    val linkValues = SingleLiveEvent<String>()
    val events = SingleLiveEvent<Any>()
    /** Where the main screen goes next; the handler of [events] opens it. */
    val navigationEvents: SingleLiveEvent<Any> get() = events
    /**
     * Returns the same instance as events and navigationEvents, so a value set through any of the
     * three reaches the same observers.
     */
    val pendingAction: SingleLiveEvent<Any> get() = events
    /**
     * Starts with all four flags false until the user source first emits.
     */
    val settingsState = MediatorLiveData(SettingsState(false, false, false, false))
    val user = userRepository.userState
    val showNotificationsRationale = SingleLiveEvent<Unit>()
    val showNotificationsDisabled = SingleLiveEvent<Unit>()
    val alerts = SingleLiveEvent<AlertMessage>()

    init {
        val connected = networkStateHolder.connected
        // In this class the label is set only here, from the connectivity value at creation time.
        updateOfflineLabel(connected.get())
        authErrorHandler.errors.onEach(AuthErrorAction(this, null)).launchIn(viewModelScope)
        settingsState.addSource(user, Observer(UserObserver(this, 0)))
        user.observeForever(userStateObserver)
        // No startup work runs without a token or while offline.
        if (authRepository.hasApiToken() && connected.get()) {
            viewModelScope.launch(block = StartupTask(this, null))
        }
    }

    fun saveBoolean(key: String, value: Boolean) {
        sharedPreferences.edit().putBoolean(key, value).apply()
    }

    fun updateOfflineLabel(hasNetworkConnectivity: Boolean) {
        if (hasNetworkConnectivity) {
            AppLog.info("Network present. Hiding offline label.")
            offlineLabelVisible.value = false
        } else {
            AppLog.info("No network. Showing offline label.")
            offlineLabelVisible.value = true
        }
    }

    override fun onCleared() {
        super.onCleared()
        disposables.clear()
        settingsState.removeSource(user)
        user.removeObserver(userStateObserver)
    }

    suspend fun updateEnabledPushNotifications(enabled: Boolean) {
        // Offline, no request is made and the stored user is left untouched.
        if (!networkStateHolder.connected.get()) {
            AppLog.info("No network. Cannot update enabledPushNotifications.")
            return
        }

        try {
            val enabledPerCore: Boolean = userRepository.userApi.updateEnabledPushNotifications(enabled)
            AppLog.info("enabledPushNotifications per Core: $enabledPerCore")
            // The backend's reply, not the requested value, is stored; with no current user, copy
            // yields null and that null goes to updateUser.
            val updatedUser = userRepository.currentUser?.copy(enabledPushNotifications = enabledPerCore)
            userRepository.updateUser(updatedUser)
        } catch (e: Exception) {
            AppLog.error(e, "Could not update enabledPushNotifications for user")
            // On any exception the flag becomes null; once the repository's current user carries
            // it, null never equals isGranted in MainActivity.onStart, so PushSettingsTask is
            // launched again on the next start.
            val updatedUser = userRepository.currentUser?.copy(enabledPushNotifications = null)
            userRepository.updateUser(updatedUser)
        }
    }
}
