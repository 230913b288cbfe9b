package base

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

/** The base of the app's fragments: their view models come from their activity's components. */
abstract class BaseFragment : Fragment() {
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = (requireActivity() as BaseActivity).defaultViewModelProviderFactory

    /** Back to the previous screen, as the toolbar's up arrow does. */
    fun navigateUp() {
        activity?.onBackPressedDispatcher?.onBackPressed()
    }
}
