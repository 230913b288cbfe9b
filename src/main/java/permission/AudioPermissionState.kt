/*
 * Reports whether RECORD_AUDIO is granted to the context and keeps the status found at
 * construction in state.
 */
package permission

import a0.T_2

import android.Manifest
import android.app.Activity
import android.content.Context

class AudioPermissionState(val context: Context, val activity: Activity) : PermissionHolder {
    val permission: String = Manifest.permission.RECORD_AUDIO

    /**
     * permission must stay declared above this line, because checkPermission reads it while state
     * is being initialized.
     */
    val state = a0.e_2.P(checkPermission(), T_2.x)

    fun checkPermission(): PermissionStatus {
        return if (androidx.core.content.ContextCompat.checkSelfPermission(context, permission) == 0) {
            PermissionGranted
        } else {
            PermissionDenied(w1.f_2.e(activity, permission))
        }
    }
}
