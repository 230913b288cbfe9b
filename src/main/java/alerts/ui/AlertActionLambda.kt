/*
 * Packs a target, a kind code and an argument into one no-argument function so a call can be
 * stored and run later. invoke casts target and argument to the types that kind needs and makes
 * exactly one call.
 */
package alerts.ui

import entries.Entry
import entries.EntryTracker
import entryhost.EntryHandler
import events.EventSink
import no.talrebex.jalritia.model.SystemAlertId

// Runs one of several actions on its target, picked by [kind].
class AlertActionLambda(
    val target: Any,
    val kind: Int,
    val argument: Any,
) : kotlin.jvm.functions.Function0<Unit> {
    /**
     * Always builds kind 1, so invoking tracks the entry; the boolean parameter is not used.
     */
    constructor(tracker: EntryTracker, entry: Entry, ignored: Boolean) : this(tracker, 1, entry)

    override fun invoke() {
        when (kind) {
            0 -> {
                @Suppress("UNCHECKED_CAST")
                val callback = target as (SystemAlertId) -> Unit
                callback((argument as SystemAlertUiState).alertId)
            }
            1 -> {
                val tracker = target as EntryTracker
                val entry = argument as Entry
                tracker.track(entry)
            }
            2 -> {
                val handler = target as EntryHandler
                handler.handle(argument as Entry, false)
            }
            else -> {
                // Any kind other than 0, 1 or 2 ends here, and the argument is emitted unchanged.
                val sink = target as EventSink
                sink.emit(argument)
            }
        }
    }
}
