package callbacks

import androidx.databinding.InverseBindingListener
import app.binding.BeforeYouRedeemBinding

/**
 * Writes a view's value back to its view model (a two-way binding); [kind] selects the view.
 * Kind 15: the renewal checkbox of the before-you-redeem screen.
 */
class ViewCallback(private val kind: Int, private val binding: Any) : InverseBindingListener {
    override fun onChange() {
        val screen = binding as BeforeYouRedeemBinding
        screen.viewModel?.acceptedTerms?.value = screen.acceptTermsCheckBox.isChecked
    }
}
