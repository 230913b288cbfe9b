package app.tags

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.graphql.SyncState

/**
 * The outcome of the last station poll. A success after a failure calls [onRecovered], so that
 * what was missed while the polls failed is loaded again.
 */
class SyncStateHolder(private val onRecovered: () -> Unit) {
    private val mutableState = MutableLiveData<SyncState?>(null)
    val state: LiveData<SyncState?> = mutableState

    private var last: SyncState? = null

    fun setState(newState: SyncState) {
        val previous = last
        last = newState
        mutableState.postValue(newState)
        if (previous == SyncState.FAILURE && newState == SyncState.SUCCESS) onRecovered()
    }
}
