package home

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import no.talrebex.jalritia.ui.main.MainViewModel

/** Brings the user up to date when the main screen comes back, while online. */
class RefreshTask(
    private val model: MainViewModel,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (model.networkStateHolder.isConnected.get()) {
            model.userRepository.syncCurrentUser()
        }
    }
}
