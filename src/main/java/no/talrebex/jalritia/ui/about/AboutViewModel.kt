/*
 * Exposes three labels for the about screen; each emits its fixed AboutLabel constant whenever
 * partner data or system metadata changes, whatever that data holds.
 */
package no.talrebex.jalritia.ui.about

import analytics.Analytics
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import app.about.AboutLabel
import app.jalritia.SystemMetadataRepository

class AboutViewModel(
    systemRepository: SystemMetadataRepository,
    analytics: Analytics,
) : ViewModel() {
    val appVersionLabel = systemRepository.partnersLiveData.map { AboutLabel.APP_VERSION }
    val licenseLabel = systemRepository.partnersLiveData.map { AboutLabel.LICENSE }
    val privacyLabel = systemRepository.metadataLiveData.map { AboutLabel.PRIVACY }
}
