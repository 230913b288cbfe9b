/*
 * pauseInfo is the repository's sponsor LiveData run through a PauseInfoMapper built with this
 * view model, recomputed whenever the sponsor data changes.
 */
package no.talrebex.jalritia.ui.infoscreens

import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import pauseinfo.PauseInfoMapper
import app.jalritia.SystemMetadataRepository
import resources.ResourcesProvider

class PrePauseInfoViewModel(
    val resourcesProvider: ResourcesProvider,
    systemRepository: SystemMetadataRepository
) : ViewModel() {

    val pauseInfo = systemRepository.sponsorLiveData.map(PauseInfoMapper(this))
}
