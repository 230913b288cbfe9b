package collectors

import app.data.entities.SystemEntity
import kotlinx.coroutines.flow.FlowCollector
import no.talrebex.jalritia.ui.authentication.welcome.WelcomeViewModel

/**
 * Collects a view model's stored flow; [kind] names the view model and what it takes. Kind 6: the
 * welcome screen's system status, open while the system is in season and inside its opening hours.
 */
class ViewModelFlowCollector(private val kind: Int, private val target: Any) : FlowCollector<SystemEntity> {
    override suspend fun emit(value: SystemEntity) {
        when (kind) {
            6 -> (target as WelcomeViewModel).systemStatusFlow.value = value.inSeason && value.insideOpeningHours
        }
    }
}
