/*
 * A zero-argument callback for MainActivity dialog buttons: type 0 confirms ending the trip
 * outside a station with false, and any other type requests notification permission.
 */
package mainscreen

import android.Manifest
import kotlin.jvm.internal.Lambda
import no.talrebex.jalritia.ui.main.MainActivity

class MainActivityActionHandler(val activity: MainActivity, val type: Int) :
    Lambda<Unit>(0), () -> Unit {

    override fun invoke() {
        when (type) {
            0 -> activity.tripViewModel.confirmEndTripOutsideStation(false)
            else -> activity.activityResultLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
        }
    }
}
