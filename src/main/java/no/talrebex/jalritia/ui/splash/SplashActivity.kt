/*
 * Routes the app's launch to its first screen. The splash screen is installed and the view model's
 * startup state is observed. On each emission, while the activity is not finishing, the view
 * model's splashEvent picks an event, and route turns it into an intent for onboarding or the main
 * screen. An ACTION_VIEW launch intent goes along, so its data string reaches the destination as
 * an extra. Every branch finishes this activity after starting the next screen.
 */
package no.talrebex.jalritia.ui.splash

import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import app.splash.AuthRequiredEvent
import app.splash.OnboardingEvent
import app.splash.OpenMainEvent
import app.splash.SplashEvent
import dagger.hilt.android.AndroidEntryPoint
import no.talrebex.jalritia.App
import no.talrebex.jalritia.ui.main.MainActivity
import no.talrebex.jalritia.ui.onboarding.OnboardingActivity

/**
 * Launcher activity that shows the splash screen and hands off to the start destination.
 */
@AndroidEntryPoint
class SplashActivity : AppCompatActivity() {

    private val viewModel: SplashViewModel by viewModels()

    /** The view model from the application's repositories (the activity's Hilt factory). */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = viewModelFactory {
            initializer {
                // The cast throws ClassCastException if the application class is not App.
                val app = application as App
                SplashViewModel(app.systemRepository, app.authRepository, app.userRepository)
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Must be installed before super.onCreate()
        val splashScreen = installSplashScreen()

        super.onCreate(savedInstanceState)

        // The condition is always false, so the splash screen leaves at its first frame instead of
        // staying up while the startup state loads.
        splashScreen.setKeepOnScreenCondition { false }

        // Only an ACTION_VIEW launch hands its intent on as the deep link.
        val deepLink = if (Intent.ACTION_VIEW == intent.action) intent else null

        // The first emission comes once user and token state are known; it routes once, and the
        // started screen's finish() keeps the splash off the back stack.
        viewModel.uiState.observe(this) { _ ->
            if (!isFinishing) {
                route(viewModel.splashEvent(deepLink), this)
            }
        }
    }

    companion object {
        /**
         * An event that matches no branch starts nothing and leaves this activity open. The auth
         * and main branches pass the deep link's data string under DEEPLINK_INTENT_KEY. The
         * onboarding branches tell OnboardingActivity which flow to show through boolean extras.
         */
        fun route(event: SplashEvent, spl: SplashActivity) {
            when {
                event is AuthRequiredEvent -> {
                    val linkData = event.deepLink
                    val i = Intent(spl, OnboardingActivity::class.java)
                    i.putExtra("key_is_auth_required", true)
                    if (linkData != null) {
                        i.putExtra("DEEPLINK_INTENT_KEY", linkData.dataString)
                    }
                    startScreen(spl, i)
                }
                // Onboarding events are compared by equality with their constants. The auth and
                // main events are type checks because each carries its own deep link.
                event == OnboardingEvent.EXISTING_USER -> {
                    val i = Intent(spl, OnboardingActivity::class.java)
                    i.putExtra("key_is_new_user", false)
                    startScreen(spl, i)
                }
                event == OnboardingEvent.NEW_USER -> {
                    val i = Intent(spl, OnboardingActivity::class.java)
                    i.putExtra("key_is_new_user", true)
                    startScreen(spl, i)
                }
                event == OnboardingEvent.PROFILE_INPUT -> {
                    val i = Intent(spl, OnboardingActivity::class.java)
                    i.putExtra("key_is_new_user", false)
                    i.putExtra("key_is_profile_input", true)
                    startScreen(spl, i)
                }
                event is OpenMainEvent -> {
                    val linkData = event.deepLink
                    val i = Intent(spl, MainActivity::class.java)
                    if (linkData != null) {
                        i.putExtra("DEEPLINK_INTENT_KEY", linkData.dataString)
                    }
                    startMainScreen(spl, i)
                }
            }
        }

        /**
         * The next screen starts first and this activity finishes after, which keeps the splash
         * off the back stack, so Back from the new screen does not return here.
         */
        private fun startScreen(spl: SplashActivity, i: Intent) {
            spl.startActivity(i)
            spl.finish()
        }

        private fun startMainScreen(spl: SplashActivity, i: Intent) {
            // NEW_TASK together with CLEAR_TASK clears the current task, so the main screen
            // becomes its root and any earlier activities in the task are gone.
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            spl.startActivity(i)
            spl.finish()
        }
    }
}
