/*
 * Loads the country list on the session coordinator's default dispatcher and emits it to the
 * collector once, as a single list.
 */
package app.jalritia

import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.FlowCollector
import no.talrebex.jalritia.model.Country

class CountryFlowCollector(val repository: SessionCoordinator) {

    suspend fun collect(collector: FlowCollector<List<Country>>) {
        val allCodes = withContext(repository.defaultDispatcher) {
            CountryListLoader(repository).load()
        }

        collector.emit(allCodes)
    }

}
