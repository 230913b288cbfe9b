package no.talrebex.jalritia.ui.splash

import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import app.jalritia.AuthTokenStore
import app.jalritia.SystemMetadataRepository
import app.jalritia.UserRepository
import startup.ToggleState

/**
 * Holds the splash-screen startup state.
 */
class SplashViewModel(
    val systemRepository: SystemMetadataRepository,
    authRepository: AuthTokenStore,
    userRepository: UserRepository
) : ViewModel() {

    /**
     * Starts as Idle, so uiState has a value as soon as both repository flows have emitted.
     */
    val startupState = MutableStateFlow<ToggleState>(ToggleState.Idle)

    /**
     * Emits only the startup value. combine waits until all three flows have emitted once, so user
     * and token state gate the first emission.
     */
    val uiState = combine(
        userRepository.userFlow,
        authRepository.tokenFlow,
        startupState
    ) { _, _, startup ->
        startup
    }.asLiveData()

}
