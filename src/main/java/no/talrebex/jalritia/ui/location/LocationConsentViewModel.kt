/*
 * Builds the explanation shown before location permission is asked for and sends it once through
 * explanationEvent. The text is the gestalt translation for the location permission explanation
 * from the current system metadata. When the user should allow access now, the localized
 * enable-location line goes in front of it.
 */
package no.talrebex.jalritia.ui.location

import analytics.Analytics
import androidx.lifecycle.ViewModel
import locationstate.PermissionExplanation
import locationstate.PermissionStatus as PermissionState
import no.talrebex.jalritia.R
import no.talrebex.jalritia.model.Gestalt
import app.jalritia.SystemMetadataRepository
import resources.ResourcesProvider
import app.jalritia.util.SingleLiveEvent

class LocationConsentViewModel(
    private val resourcesProvider: ResourcesProvider,
    private val systemRepository: SystemMetadataRepository,
    analytics: Analytics
) : ViewModel() {

    val explanationEvent = SingleLiveEvent<PermissionExplanation>()

    val openSettingsEvent = SingleLiveEvent<Unit>()

    var permissionState: PermissionState? = null

    var needsExplanation = true

    fun showLocationPermissionExplanation(shouldAllowNow: Boolean) {

        val systemGestalt = systemRepository.systemMetadata.gestalt
        val explanation = systemGestalt.form(
            resourcesProvider,
            Gestalt.TranslationId.LOCATION_PERMISSION_REQUIRED_EXPLANATION
        )
        val explanationWithAllow = if (shouldAllowNow) {
            // Gives "<enable_location_access>.\n<explanation>", with the enable line as its own
            // sentence above the explanation.
            resourcesProvider.getString(R.string.enable_location_access) + ".\n" + explanation
        } else {
            explanation
        }

        // The explanation always comes with the location icon, a settings button and a skip button
        // labelled R.string.skip.
        val permissionExplanation = PermissionExplanation(
            R.drawable.ic_location,
            explanationWithAllow,
            false,
            0,
            showSettingsButton = true,
            showSkipButton = true,
            skipButtonText = R.string.skip
        )

        explanationEvent.value = permissionExplanation
    }
}
