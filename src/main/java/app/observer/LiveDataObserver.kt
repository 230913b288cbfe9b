package app.observer

import androidx.lifecycle.Observer

/**
 * Hands each value of a LiveData to [function]. [arity] and [flags] describe the wrapped function
 * reference as the callers pass them; they do not change the delivery.
 */
class LiveDataObserver(
    private val function: (Any?) -> Unit,
    @Suppress("unused") private val arity: Int,
    @Suppress("unused") private val flags: Boolean
) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        function(value)
    }
}
