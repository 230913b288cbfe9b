/*
 * Holds a welcome screen's state. Opening hours text, closing hours text and metadata are each
 * derived by mapping a repository LiveData, and the view model also exposes a native client
 * LiveData, a status flow starting at true and a navigation event. On construction a
 * viewModelScope coroutine hands the view model to WelcomeViewModelCollector. fetchSystemMetadata
 * refreshes the opening state only when connected and logs failures instead of rethrowing them.
 */
package no.talrebex.jalritia.ui.authentication.welcome

import app.jalritia.util.NetworkStateHolder
import app.jalritia.util.SingleLiveEvent
import logging.AppLog
import app.settings.LanguageSettings
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import app.jalritia.PreferencesRepository
import app.jalritia.SystemMetadataRepository
import ui.onboarding.SponsorLogoMapper
import ui.onboarding.WorkingHoursMapper
import ui.onboarding.WelcomeViewModelCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class WelcomeViewModel(
    val networkStateHolder: NetworkStateHolder,
    val systemRepository: SystemMetadataRepository,
    val systemDataStore: LanguageSettings,
    nativeClientRepository: PreferencesRepository

) : ViewModel() {

    val systemStatusFlow: MutableStateFlow<Boolean> = MutableStateFlow(true)
    /**
     * A read-only view of systemStatusFlow: values written to the mutable flow appear here.
     */
    val systemStatusState: StateFlow<Boolean> = systemStatusFlow.asStateFlow()
    @JvmField
    val openingHoursText = systemRepository.partnersLiveData.map(WorkingHoursMapper.FORMATTED)
    @JvmField
    val closingHoursText = systemRepository.partnersLiveData.map(WorkingHoursMapper.ISVALID)


    /**
     * The constructor parameter is not kept as a property; only its LiveData is exposed.
     */
    val nativeClientState = nativeClientRepository.nativeClientLiveData

    val navigationEvent = SingleLiveEvent<Any>()

    @JvmField
    val metadataState = systemRepository.requiredInputLiveData.map(SponsorLogoMapper)

    init {
        // Started once per instance and cancelled with viewModelScope when the view model is
        // cleared.
        viewModelScope.launch {
            WelcomeViewModelCollector(this@WelcomeViewModel).collectSystemMetadata()
        }
    }


    /**
     * With no network the refresh is skipped and only a warning is logged. When connected, an
     * exception from refreshOpeningState is caught and logged, so it never reaches the caller.
     */
    internal suspend fun fetchSystemMetadata() {
        if (networkStateHolder.isConnected.get()) {
            try {
                systemRepository.refreshOpeningState()
                AppLog.debug("Fetched system opening hours (metadata).")
            } catch (exception: Exception) {
                AppLog.warn(exception, "Could not fetch system opening hours (metadata).")
            }
        } else {
            AppLog.warn("Missing network connection to fetch system metadata update")
        }
    }


}
