/*
 * Starts a system metadata fetch on the welcome view model, then streams the data store's observed
 * data into a view model flow collector.
 */
package ui.onboarding

import collectors.ViewModelFlowCollector
import no.talrebex.jalritia.ui.authentication.welcome.WelcomeViewModel

class WelcomeViewModelCollector(
    private val model: WelcomeViewModel
) {
    suspend fun collectSystemMetadata() {
        model.fetchSystemMetadata()
        model.systemDataStore
            .observeData()
            .collect(
                ViewModelFlowCollector(
                    6,
                    model
                )
            )
    }
}
