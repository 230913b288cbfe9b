package app.jalritia

import app.work.constraints.CombinedFlow
import i8.b_2
import kotlinx.coroutines.CoroutineDispatcher

class SessionCoordinator(
    val phoneNumberUtil: b_2,
    val defaultDispatcher: CoroutineDispatcher,
) {

    /**
     * Runs during construction and passes this, whose constructor properties are already assigned.
     */
    val scope = CombinedFlow(3, CountryFlowCollector(this, null))
}
