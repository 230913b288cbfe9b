package foreground

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map

/** Whether the app is shown (the process lifecycle is started) or in the background. */
enum class ForegroundState { ON_FOREGROUND, ON_BACKGROUND }

/** Holds the current foreground state. */
class ForegroundStateHolder {
    val state = MutableStateFlow(ForegroundState.ON_BACKGROUND)
}

/** Follows the process lifecycle, which App registers it with. */
class ForegroundStateObserver : DefaultLifecycleObserver {
    val stateHolder = ForegroundStateHolder()

    val foregroundState: StateFlow<ForegroundState> get() = stateHolder.state

    /** true while the app is in the foreground. */
    fun flow(): Flow<Boolean> = stateHolder.state.map { it == ForegroundState.ON_FOREGROUND }

    override fun onStart(owner: LifecycleOwner) {
        stateHolder.state.value = ForegroundState.ON_FOREGROUND
    }

    override fun onStop(owner: LifecycleOwner) {
        stateHolder.state.value = ForegroundState.ON_BACKGROUND
    }
}
