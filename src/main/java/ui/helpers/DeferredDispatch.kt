/*
 * One Runnable serves two jobs, and the constructor that builds it picks which one. kind chooses
 * the branch in run. target and payload are typed Any and cast back inside run, so each
 * constructor has to store them in the slots its branch expects. For kind 0, run reposts the same
 * instance on each animation frame while the drag helper is still settling, and calls the dismiss
 * listener afterwards only if pending is true. For kind 1, pending latches after the first run, so
 * later runs deliver nothing.
 */
package ui.helpers

import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import com.google.android.material.behavior.SwipeDismissBehavior

/**
 * Runnable with two uses: kind 0 keeps a swipe-dismiss settle going and then reports the view,
 * kind 1 hands a lifecycle event to its registry only once.
 */
class DeferredDispatch : Runnable {
    val kind: Int

    val target: Any

    val payload: Any

    var pending: Boolean

    constructor(registry: LifecycleRegistry, event: Lifecycle.Event) {
        this.kind = 1
        this.target = registry
        this.payload = event
        this.pending = false
    }

    constructor(behavior: SwipeDismissBehavior<*>, view: View, pending: Boolean) {
        this.kind = 0
        this.target = view
        this.payload = behavior
        this.pending = pending
    }

    override fun run() {
        when (kind) {
            0 -> {
                val behavior = payload as SwipeDismissBehavior<*>
                val helper = behavior.a
                val view = target as View
                if (helper != null && helper.continueSettling()) {
                    // Reposting this same instance keeps pending unchanged from frame to frame
                    // until settling stops.
                    view.postOnAnimation(this)
                    return
                }
                if (pending) {
                    val listener = behavior.b
                    if (listener != null) {
                        listener.onDismiss(view)
                    }
                }
            }
            else -> {
                if (!pending) {
                    (target as LifecycleRegistry).handleLifecycleEvent(payload as Lifecycle.Event)
                    pending = true
                }
            }
        }
    }
}
