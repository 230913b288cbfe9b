package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewmodel.CreationExtras
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory
import dagger.hilt.android.internal.lifecycle.RetainedLifecycleImpl

/** Hilt's creation-callback extras key. */
object CreationCallbacks {
    @JvmField
    val CREATION_CALLBACK_KEY: CreationExtras.Key<Function1<Any, ViewModel>> = HiltViewModelFactory.CREATION_CALLBACK_KEY
}

/** A view model's retained lifecycle (Hilt's RetainedLifecycleImpl); onCleared tells its listeners. */
class ViewModelLifecycle {
    val lifecycle = RetainedLifecycleImpl()

    fun onCleared() = lifecycle.dispatchOnCleared()
}
