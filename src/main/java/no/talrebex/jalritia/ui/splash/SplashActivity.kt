package no.talrebex.jalritia.ui.splash

import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.AndroidEntryPoint
import graphql.EnumId
import kotlinx.coroutines.launch

/**
 * Launcher activity that shows the splash screen and hands off to the start destination.
 */
@AndroidEntryPoint
class SplashActivity : AppCompatActivity() {

    private val viewModel: SplashViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        // Must be installed before super.onCreate()
        val splashScreen = installSplashScreen()

        super.onCreate(savedInstanceState)

        // Returning false lets the system splash dismiss on the first drawn frame instead of
        // waiting for the startup state below.
        splashScreen.setKeepOnScreenCondition { false }

        // Any emission, whatever its value, opens MainActivity, and finish() keeps the splash off
        // the back stack.
        viewModel.uiState.observe(this) { _ ->
            startActivity(Intent(this, MainActivity::class.java))
            finish()
        }

        // Only an ACTION_VIEW launch forwards its data URI to load; other launches load with null.
        val startupUri = if (Intent.ACTION_VIEW == intent.action) {
            intent.data?.let { EnumId(it.toString()) }
        } else {
            null
        }

        val startupViewModel = viewModel
        startupViewModel.viewModelScope.launch {
            startupViewModel.systemRepository.load(startupUri)
        }
    }
}
