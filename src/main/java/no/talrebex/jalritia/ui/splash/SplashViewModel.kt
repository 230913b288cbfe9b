package no.talrebex.jalritia.ui.splash

import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import android.content.Intent
import app.splash.AuthRequiredEvent
import app.splash.OnboardingEvent
import app.splash.OpenMainEvent
import app.splash.SplashEvent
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
    val authRepository: AuthTokenStore,
    val userRepository: UserRepository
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

    /**
     * Where to go: without an API token sign-in is required; a user who has not agreed to the terms
     * goes through onboarding's account check; one whose profile lacks data to the profile input;
     * everyone else to the main screen. [deepLink] is handed on.
     */
    fun splashEvent(deepLink: Intent?): SplashEvent {
        val user = userRepository.currentUser
        return when {
            !authRepository.hasApiToken() -> AuthRequiredEvent(deepLink)
            user != null && !user.agreedToTerms -> OnboardingEvent.EXISTING_USER
            user != null && !user.hasCompleteProfile(systemRepository.hasObosPartner()) -> OnboardingEvent.PROFILE_INPUT
            else -> OpenMainEvent(deepLink)
        }
    }
}
