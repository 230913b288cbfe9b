/*
 * Combines the state flows of the controllers constrained for spec and reports each distinct
 * combined list of their latest values to the listener.
 */
package app.work.constraints

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged

internal class ConstraintTrackingCollector(
    private val label: ItemPrice,
    private val spec: Amount,
    private val listener: FilterState,
) {
    suspend fun collect() {
        val flows = ArrayList<Flow<*>>()
        // List positions follow the order of label.controllers.
        for (controller in label.controllers) {
            if (controller.isConstrained(spec)) {
                flows.add(controller.getFlow())
            }
        }
        val combined = CombinedFlow(0, flows.toList().toTypedArray())
        // Equal consecutive lists are dropped, so a controller repeating its state sends nothing
        // new.
        combined.distinctUntilChanged().collect { state -> listener.onStateChanged(spec, state) }
    }
}
