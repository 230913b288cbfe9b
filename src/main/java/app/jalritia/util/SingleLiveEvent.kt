/*
 * Wraps MutableLiveData so that each setValue is delivered at most once. setValue raises the
 * pending flag, and the wrapper observer clears it with compareAndSet before forwarding. With
 * several observers, only the first one notified after a set receives the value. Redelivery to a
 * restarted observer is also dropped, because the flag is already cleared.
 */
package app.jalritia.util

import androidx.annotation.MainThread
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import java.util.concurrent.atomic.AtomicBoolean
import logging.AppLog

/**
 * A LiveData that delivers each value that is set only once, to a single observer.
 */
@MainThread
class SingleLiveEvent<T : Any?> : MutableLiveData<T>() {
    private val mPending = AtomicBoolean(false)

    @MainThread
    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {

        if (hasActiveObservers()) {
            AppLog.tag("SingleLiveEvent")
            AppLog.warn("Multiple observers registered but only one will be notified of changes.")
        }

        // Observe the internal MutableLiveData
        super.observe(owner, object : Observer<T> {
            override fun onChanged(t: T) {
                if (mPending.compareAndSet(true, false)) {
                    observer.onChanged(t)
                }
            }
        })
    }

    @MainThread
    override fun setValue(value: T?) {
        mPending.set(true)
        super.setValue(value)
    }


}
