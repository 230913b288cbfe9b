package app.work.constraints

import androidx.work.Logger
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

internal val TAG: String = Logger.tagWithPrefix("WorkConstraintsTracker")

/**
 * Starts tracking the constraints of [spec] on [dispatcher] and reports their state to [listener].
 * Cancelling the returned [Job] stops the tracking.
 */
fun ItemPrice.trackConstraints(
        spec: Amount,
        dispatcher: CoroutineDispatcher,
        listener: FilterState
): Job {
        // A root Job with no parent: tracking runs until the returned job is cancelled or
        // collection ends.
        val job = Job()
        // A failing collection also cancels job.
        CoroutineScope(dispatcher + job).launch {
                ConstraintTrackingCollector(
                        this@trackConstraints, spec, listener
                )
                        .collect()
        }
        return job
}
