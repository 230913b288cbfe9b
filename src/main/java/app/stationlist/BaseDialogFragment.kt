package app.stationlist

import android.os.Bundle
import androidx.fragment.app.DialogFragment
import no.talrebex.jalritia.R

/** A dialog fragment that covers the screen, in the app's theme. */
abstract class BaseDialogFragment : DialogFragment() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.Theme_Jalritia)
    }
}
