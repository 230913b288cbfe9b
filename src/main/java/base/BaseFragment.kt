package base

import androidx.fragment.app.Fragment

/** The base of the app's fragments. */
abstract class BaseFragment : Fragment() {
    /** Back to the previous screen, as the toolbar's up arrow does. */
    fun navigateUp() {
        activity?.onBackPressedDispatcher?.onBackPressed()
    }
}
