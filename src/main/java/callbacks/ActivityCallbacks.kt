/*
 * Turns the main screen's answer to the notification permission request into a push-settings
 * update that runs on the main view model.
 */
package callbacks

import androidx.activity.result.ActivityResultCallback
import androidx.lifecycle.viewModelScope
import home.NotificationPermissionState
import home.PushSettingsTask
import kotlinx.coroutines.launch
import no.talrebex.jalritia.ui.main.MainActivity

/** An activity's result; kind 11: the main screen's notification-permission answer, told to the server. */
class ActivityCallbacks(val kind: Int, private val activity: MainActivity) : ActivityResultCallback<Boolean> {
    override fun onActivityResult(result: Boolean) {
        val model = activity.mainViewModel
        val state = NotificationPermissionState(result, activity.isAndroid13OrLater(), false)
        // Runs in the view model's scope, so the update keeps going after the activity ends, until
        // that view model is cleared.
        model.viewModelScope.launch(block = PushSettingsTask(model, state, null))
    }
}
