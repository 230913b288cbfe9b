package app.profile.ui

import androidx.lifecycle.Observer

/**
 * An androidx [Observer] that hands each value to [function]. [kind] and [merged] are the selector
 * arguments of the merged adapter the screens construct it with; every kind does the same.
 */
class ObserverWrapper(private val function: Function1<*, *>, private val kind: Int, private val merged: Boolean) : Observer<Any?> {
    @Suppress("UNCHECKED_CAST")
    override fun onChanged(value: Any?) {
        (function as (Any?) -> Any?).invoke(value)
    }
}
