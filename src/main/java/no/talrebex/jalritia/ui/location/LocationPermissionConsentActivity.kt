package no.talrebex.jalritia.ui.location

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import app.binding.FragmentContainerBinding
import no.talrebex.jalritia.R

/**
 * Explains why the app needs the location when the permission was denied, and offers the app's
 * settings, where it can be granted, or to go on without it.
 */
class LocationPermissionConsentActivity : AppCompatActivity() {
    private val viewModel: LocationConsentViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        DataBindingUtil.setContentView<FragmentContainerBinding>(this, R.layout.location_permission_consent_activity)
        viewModel.openSettingsEvent.observe(this) {
            startActivity(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", packageName, null)))
            finish()
        }
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().replace(R.id.fragmentContainer, LocationConsentFragment()).commit()
            viewModel.showLocationPermissionExplanation(intent.getBooleanExtra(EXTRA_SHOULD_ALLOW_NOW, false))
        }
    }

    companion object {
        const val EXTRA_SHOULD_ALLOW_NOW = "EXTRA_SHOULD_ALLOW_NOW"
    }
}
