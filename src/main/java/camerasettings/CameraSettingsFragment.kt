/*
 * Builds the camera settings preference screen from an XML resource and fills its camera-id list
 * from the device's cameras. m inflates the XML through z_2 and, if rootKey is given, narrows to
 * that sub-screen, then stores the result in manager.g. It then opens camera 0 and lists cameras
 * through f6.a, with each id as an entry and any description as the shown summary. If listing
 * throws, the camera-id preference is removed. m must run after super.onCreate, because it throws
 * while t is null.
 */
package camerasettings

import A3.v_2
import A3.z_2
import H5.f6

import android.hardware.Camera

import androidx.preference.ListPreference
import androidx.preference.Preference
import androidx.preference.PreferenceScreen

import no.talrebex.jalritia.R

/**
 * [PreferenceFragmentCompat] showing preferences from [R.xml.camera_settings].
 */
class CameraSettingsFragment : v_2() {
    override fun m(rootKey: String?) {
        val manager = t ?: throw RuntimeException("This should be called after super.onCreate.")
        val context = getContext()

        manager.e = true
        val inflater = z_2(context, manager)
        val parser = context!!.resources.getXml(R.xml.camera_settings)
        // The finally closes the XML parser even when inflation throws, and the cast below throws
        // if the XML root is not a PreferenceScreen.
        val group = try {
            inflater.c(parser)
        } finally {
            parser.close()
        }
        val screen = group as PreferenceScreen
        screen.k(manager)
        manager.d?.apply()
        manager.e = false

        // A non-null rootKey must name a PreferenceScreen inside the inflated tree, or the method
        // throws before changing manager.g.
        val screen2: PreferenceScreen? = if (rootKey != null) {
            val preference = screen.A(rootKey)
            if (preference !is PreferenceScreen) {
                throw IllegalArgumentException("Preference object with key $rootKey is not a PreferenceScreen")
            }
            preference
        } else {
            screen
        }
        if (screen2 !== manager.g) {
            manager.g?.n()
            manager.g = screen2
            if (screen2 != null) {
                v = true
                if (w) {
                    val handler = y
                    // Message 1 is posted only when none is already pending, so repeated calls
                    // queue at most one.
                    if (!handler.hasMessages(1)) {
                        handler.obtainMessage(1).sendToTarget()
                    }
                }
            }
        }

        // The !! sits outside the try, so a missing camera-id preference throws out of m instead
        // of reaching the catch.
        val cameraIdPref = manager.g?.A(getString(R.string.pref_camera_settings_camera_id_key))!! as ListPreference

        var camera: Camera? = null
        try {
            camera = Camera.open(0)
            val cameras = f6.a(camera!!)
            val entries = arrayOfNulls<CharSequence>(cameras.size)
            val friendlyNames = HashMap<String, String>()
            // For cameras (0, "Back") and (1, null), entries become "0" and "1", and friendlyNames
            // holds only "0" mapped to "Back".
            cameras.forEachIndexed { i, (id, description) ->
                entries[i] = id.toString()
                if (description != null) {
                    friendlyNames[id.toString()] = description.toString()
                }
            }
            cameraIdPref.C(entries)
            cameraIdPref.m0 = entries
            cameraIdPref.D(cameraIdPref.B())
            cameraIdPref.w = Preference.OnPreferenceChangeListener { _, newValue ->
                val id = newValue?.toString()
                // Choosing "1" in that example shows "1", since ids without a description fall
                // back to themselves; returning true accepts the change.
                cameraIdPref.D(friendlyNames[id] ?: id)
                true
            }
        }
        catch (e: Exception) {
            // No usable camera: drop the camera choice from its parent group.
            cameraIdPref.a0?.D(cameraIdPref)
        }
        finally {
            // camera stays null when Camera.open throws, so release runs only for a camera that
            // was opened.
            camera?.release()
        }
    }
}
