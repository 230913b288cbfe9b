package app.work.constraints

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flow

/** A [Flow] whose behaviour is selected by [kind]; [source] holds the data for that kind. */
internal class CombinedFlow(val kind: Int, val source: Any?) : Flow<Any?> {
    @Suppress("UNCHECKED_CAST")
    override suspend fun collect(collector: FlowCollector<Any?>) {
        // Every cast below is unchecked, so a source of the wrong shape fails only once collection
        // starts.
        when (kind) {
            // Emits the latest values of all flows together
            0 -> combine(*(source as Array<Flow<Any?>>)) { values -> values.toList() }
                .collect(collector)

            1 -> for (element in source as Array<Any?>) collector.emit(element)
            // Emits source as a single value, even when it is null.
            2 -> collector.emit(source)
            3 -> flow(source as suspend FlowCollector<Any?>.() -> Unit).collect(collector)

            else -> coroutineScope {
                (source as suspend CoroutineScope.(FlowCollector<Any?>) -> Unit)(this, collector)
            }
        }
    }
}
