package no.talrebex.jalritia.ui.location

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.View
import androidx.activity.viewModels
import base.BaseActivity
import no.talrebex.jalritia.R

/**
 * Explains why the app needs the location when the permission was denied, and offers the app's
 * settings, where it can be granted, or to go on without it. Its view model comes from the app's
 * view-model components, as every screen's does (BaseActivity).
 */
class LocationPermissionConsentActivity : BaseActivity() {
    private val viewModel: LocationConsentViewModel by viewModels()

    override fun getContentView(): View = layoutInflater.inflate(R.layout.location_permission_consent_activity, null)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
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
