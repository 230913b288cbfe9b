/*
 * Fragment for entering the SMS one-time code during onboarding. It shares OnboardingViewModel
 * with its activity and owns its own SmsOtpAuthViewModel. onViewCreated copies the phone number,
 * new-user flag, consents and any prefilled code from the former into the latter. It then wires
 * the input field and subscribes OnboardingObserver codes 0 to 3. The binding lives only between
 * onCreateView and onDestroyView, and the listener only between onAttach and onDetach, so both are
 * nullable.
 */
package ui.smscode

import messages.AlertMessage
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import app.binding.SmsOtpAuthBinding
import app.onboarding.OnboardingListener
import app.profile.edit.ClickDispatcher
import no.talrebex.jalritia.model.LegalConsentInput
import no.talrebex.jalritia.ui.authentication.smscode.SmsOtpAuthViewModel
import no.talrebex.jalritia.ui.onboarding.OnboardingViewModel
import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import ui.wallet.FocusListener

class SmsOtpAuthFragment : BaseSmsOtpAuthFragment() {
    val onboardingViewModel: OnboardingViewModel by activityViewModels()
    val smsOtpViewModel: SmsOtpAuthViewModel by viewModels()

    var binding: SmsOtpAuthBinding? = null

    var listener: OnboardingListener? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Stays null when the host is not an OnboardingListener, which skips the navigation part
        // of the verified handling.
        listener = context as? OnboardingListener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = SmsOtpAuthBinding.inflate(inflater, container, false).apply {
            viewModel = smsOtpViewModel
            lifecycleOwner = viewLifecycleOwner
        }
        return binding!!.root
    }

    override fun onDestroyView() {
        // Cleared so no views are held after destruction; later accesses all use safe calls.
        binding = null
        super.onDestroyView()
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    /**
     * Set by OnboardingObserver whenever it shows an error snackbar.
     */
    var smsRetriever: com.google.android.material.snackbar.Snackbar? = null

    override fun onStop() {
        super.onStop()
        val retriever: com.google.android.material.snackbar.Snackbar? = smsRetriever
        if (retriever != null) {
            // Dismisses it only while it is shown or queued next.
            retriever.dismiss()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.toolbar?.setNavigationOnClickListener { navigateUp() }

        val onboarding = onboardingViewModel
        val model = smsOtpViewModel
        val phoneNumber = onboarding.phoneNumber
        val isNewUser = onboarding.isNewUser
        val smsCode = onboarding.smsCode
        val items = onboarding.legalConsents
        // A null phone number is formatted as an empty string rather than failing.
        val formattedNumber = model.phoneNumberFormatter.formatPhoneNumber(phoneNumber ?: "")
        model.phoneNumber.setValue(AlertMessage(2132018392, arrayOf(formattedNumber)))
        model.isNewUser = isNewUser
        // Drops entries that are not LegalConsentInput; a null list stays null.
        model.items = items?.filterIsInstance<LegalConsentInput>()
        if (smsCode != null) {
            model.verificationCode.value = smsCode
        }

        binding?.codeEditText?.run {
            requestFocus()
            // Handles both IME Done and a hardware Enter key-down, and consumes the event even
            // when login is skipped.
            setOnEditorActionListener { _, actionId, event ->
                if (actionId == EditorInfo.IME_ACTION_DONE ||
                    (event != null && event.action == KeyEvent.ACTION_DOWN && event.keyCode == KeyEvent.KEYCODE_ENTER)
                ) {
                    val viewModel = smsOtpViewModel
                    // Keeps the keyboard from bypassing the button's enabled state.
                    if (viewModel.verifyButtonEnabled.value == true) {
                        viewModel.login()
                    }
                    true
                } else {
                    false
                }
            }
            setOnFocusChangeListener(FocusListener(5, this@SmsOtpAuthFragment))
        }

        with(smsOtpViewModel) {
            // Codes must match OnboardingObserver branches: 0 button state, 1 error, 2 loading, 3
            // verified.
            verifyButtonEnabled.observe(viewLifecycleOwner, OnboardingObserver(this@SmsOtpAuthFragment, 0))
            errorMessage.observe(viewLifecycleOwner, OnboardingObserver(this@SmsOtpAuthFragment, 1))
            isLoading.observe(viewLifecycleOwner, OnboardingObserver(this@SmsOtpAuthFragment, 2))
            verifiedEvent.observe(viewLifecycleOwner, OnboardingObserver(this@SmsOtpAuthFragment, 3))
        }
    }
}
