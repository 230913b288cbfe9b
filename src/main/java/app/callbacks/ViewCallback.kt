package app.callbacks

import androidx.databinding.InverseBindingListener
import androidx.databinding.adapters.TextViewBindingAdapter
import app.binding.BeforeYouRedeemBinding
import app.binding.SmsOtpAuthBinding

/**
 * Writes a view's value back to its view model (a two-way binding); [kind] selects the view.
 * Kind 15: the renewal checkbox of the before-you-redeem screen. Kind 17: the code typed on the
 * SMS screen.
 */
class ViewCallback(private val kind: Int, private val binding: Any) : InverseBindingListener, TextViewBindingAdapter.OnTextChanged {
    override fun onChange() {
        val screen = binding as BeforeYouRedeemBinding
        screen.viewModel?.acceptedTerms?.value = screen.acceptTermsCheckBox.isChecked
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        (binding as SmsOtpAuthBinding).viewModel?.verificationCode?.value = s?.toString()
    }
}
