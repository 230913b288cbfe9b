package triphistory

import androidx.fragment.app.Fragment

/** The trip history screen's base: a plain fragment of the profile screen. */
abstract class TripHistoryBaseFragment : Fragment() {
    /** Back to the previous screen, as the toolbar's up arrow does. */
    fun navigateUp() {
        activity?.onBackPressedDispatcher?.onBackPressed()
    }
}
