/*
 * Persists the three map-drawer switch toggles. Types 0, 1 and 2 each cast the held reference to
 * MainActivity and save isChecked under their own preference key through
 * mainViewModel.saveBoolean. Any other type does nothing. The cast happens only in those branches,
 * so ref must be a MainActivity for types 0 to 2, or a ClassCastException follows.
 */
package mainscreen

import android.view.KeyEvent
import android.widget.CompoundButton
import com.google.android.material.chip.Chip
import no.talrebex.jalritia.ui.main.MainActivity

class SwitchCheckedListener(val ref: KeyEvent.Callback, val type: Int) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        when (type) {
            0 -> {
                val activity = ref as MainActivity
                activity.mainViewModel.saveBoolean("showStationPolygons", isChecked)
            }
            1 -> {
                val activity = ref as MainActivity
                activity.mainViewModel.saveBoolean("showCityLimitsPolygon", isChecked)
            }
            2 -> {
                val activity = ref as MainActivity
                activity.mainViewModel.saveBoolean("showUnlockDiagnostics", isChecked)
            }
            // Other types were the material Chip's own internal listener, merged in here; the library holds it.
            else -> {}
        }
    }
}
