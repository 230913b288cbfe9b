/*
 * Maps the system metadata LiveData to its payment provider, emitting again whenever new metadata
 * arrives.
 */
package no.talrebex.jalritia.ui.profile.payments

import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import app.jalritia.SystemMetadataRepository

class PaymentWrapperViewModel(systemRepository: SystemMetadataRepository): ViewModel() {
    val systemState = systemRepository.metadataLiveData
            .map { it.paymentProvider }
}
