package app.splash

import android.content.Intent

/** Where the splash screen sends the user once user and token state are known. */
sealed interface SplashEvent

/** Sign-in is required; [deepLink] is the launch's ACTION_VIEW intent, handed on. */
data class AuthRequiredEvent(val deepLink: Intent?) : SplashEvent

/** The main screen; [deepLink] is the launch's ACTION_VIEW intent, handed on. */
data class OpenMainEvent(val deepLink: Intent?) : SplashEvent

/** Onboarding for a signed-in user who still has steps to do. */
enum class OnboardingEvent : SplashEvent {
    EXISTING_USER,
    NEW_USER,
    PROFILE_INPUT,
}
