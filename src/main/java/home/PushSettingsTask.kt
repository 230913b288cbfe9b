/*
 * Runs as a coroutine block that passes only the permission state's granted flag to the main view
 * model's push notification setting.
 */
package home

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import no.talrebex.jalritia.ui.main.MainViewModel

/** Tells the server whether this device may receive push notifications. */
class PushSettingsTask(
    private val model: MainViewModel,
    private val state: NotificationPermissionState,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        model.updateEnabledPushNotifications(state.isGranted)
    }
}
