package home

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import logging.AppLog
import no.talrebex.jalritia.ui.main.MainViewModel

/** The main screen's first sync: the system's metadata and alerts, then the user. */
class StartupTask(
    private val model: MainViewModel,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            model.systemRepository.syncAll()
        } catch (e: Exception) {
            AppLog.error(e, "Startup: could not sync the system")
        }
        model.userRepository.syncCurrentUser()
    }
}
