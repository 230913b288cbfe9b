package no.talrebex.jalritia.ui.about

import analytics.Analytics
import androidx.lifecycle.ViewModel
import androidx.lifecycle.p0_2
import app.about.AboutLabel
import app.jalritia.SystemMetadataRepository

/**
 * Each label is recomputed when its repository LiveData emits, but the lambda ignores the emitted
 * value and always yields a fixed label.
 */
class AboutViewModel(
    systemRepository: SystemMetadataRepository,
    analytics: Analytics,
) : ViewModel() {
    val appVersionLabel = p0_2.o(systemRepository.partnersLiveData) { AboutLabel.APP_VERSION }
    val licenseLabel = p0_2.o(systemRepository.partnersLiveData) { AboutLabel.LICENSE }
    val privacyLabel = p0_2.o(systemRepository.metadataLiveData) { AboutLabel.PRIVACY }
}
