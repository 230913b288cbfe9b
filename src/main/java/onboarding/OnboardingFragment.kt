/*
 * Runs the phone-number step of onboarding. onCreateView inflates the binding and ties it to the
 * activity-scoped phone auth view model. onViewCreated then passes the sign-up flag and a product
 * message from the onboarding view model into it. It also builds the terms text with two clickable
 * links, wires the input, toolbar, background and country-code listeners, and observes view-model
 * LiveData. Events from eventChannel drive navigation, the system picker, the SMS-code step and
 * the snackbar. Both view models are shared through the activity, so values written here stay
 * visible to other screens of that activity.
 */
package onboarding

import android.os.Bundle
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import messages.AlertMessage
import common.SnackbarHelper
import app.binding.FragmentPhoneAuthBinding
import app.onboarding.SupportScreen
import com.google.android.material.snackbar.Snackbar as AppSnackbar
import ui.wallet.FocusListener
import no.talrebex.jalritia.R
import no.talrebex.jalritia.ui.authentication.phone.PhoneAuthViewModel
import no.talrebex.jalritia.ui.onboarding.OnboardingViewModel
import picker.SystemPickerFragment
import resources.ResourcesProvider
import app.jalritia.util.AppUtils
import webpages.EmbeddedWebPages
import util.showFragmentWithAnimation

class OnboardingFragment : BaseFragment() {
    /**
     * This is set in onCreateView and cleared in onDestroyView, so every later access uses ?. and
     * does nothing while there is no view.
     */
    var binding: FragmentPhoneAuthBinding? = null

    /**
     * This holds the last snackbar shown for a ShowSnackbar event. It is dismissed on pause, on a
     * DismissSnackbar event, and when the background is tapped.
     */
    var snackbar: AppSnackbar? = null

    /**
     * This must be assigned before onViewCreated, which reads it for the privacy blurb. LinkSpan
     * clicks also read it; an unassigned value throws UninitializedPropertyAccessException.
     */
    lateinit var embeddedWebPages: EmbeddedWebPages

    private val onboardingViewModel: OnboardingViewModel by activityViewModels()

    /**
     * This is public because OnboardingEditorActionListener reads it from the fragment.
     */
    val phoneAuthViewModel: PhoneAuthViewModel by activityViewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // Passing false leaves attaching the root to the fragment manager.
        val binding = FragmentPhoneAuthBinding.inflate(inflater, container, false)
        binding.viewModel = phoneAuthViewModel
        // Using the view lifecycle keeps data-binding LiveData updates from running after the view
        // is gone.
        binding.lifecycleOwner = viewLifecycleOwner
        this.binding = binding
        return binding.root
    }

    override fun onDestroyView() {
        // Dropping the binding here keeps the fragment from holding the destroyed view hierarchy.
        binding = null
        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()
        snackbar?.dismiss()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding?.toolbar?.setNavigationOnClickListener(OnboardingClickListener(this, 0))

        val viewModel = onboardingViewModel
        val phoneAuthViewModel = phoneAuthViewModel
        val isSignUp = viewModel.isNewUser
        val productId = viewModel.productId
        val voucherCode = viewModel.voucherCode
        // The sign-up flag is copied from the onboarding view model, which holds it, into the
        // phone auth model that the layout binds.
        phoneAuthViewModel.isSignUp.value = isSignUp

        // The name stays empty when there is no product id, no product for it, or the product has
        // no name.
        var productName = ""
        if (productId != null) {
            val product = phoneAuthViewModel.productsRepository.getProduct(productId.value)
            if (product != null) {
                productName = product.name ?: ""
            }
        }

        // For sign-up with a voucher, the text becomes the promotional-plan string, then ":\n",
        // then the name; for product "Basic" that is "<promo text>:\nBasic". For sign-up without a
        // voucher, the name is an argument to the pick-a-subscription string. Otherwise the state
        // is hidden with a default AlertMessage.
        val state = if (isSignUp) {
            val infoMessage: AlertMessage = if (!voucherCode.isNullOrEmpty()) {
                AlertMessage(
                    text = ResourcesProvider.getString(
                        phoneAuthViewModel.resourcesProvider,
                        R.string.personalia_personalia_promotional_plan,
                    ) + ":\n" + productName,
                )
            } else {
                AlertMessage(
                    textRes = R.string.personalia_personalia_pick_a_subscription,
                    args = arrayOf(productName),
                )
            }
            SelectedProductViewState(infoMessage, true)
        } else {
            SelectedProductViewState(isVisible = false)
        }
        phoneAuthViewModel.formState.value = state

        binding?.privacyBlurb?.let { privacyBlurb ->
            privacyBlurb.setMessageAndLink(R.string.register_message_policy, embeddedWebPages.pageUri("/privacy-policy"))
        }

        val templateText = getString(R.string.register_message)
        val termsLinkText = getString(R.string.register_terms_of_use_link_text)
        val policyLinkText = getString(R.string.register_policy_link_text)

        // With ignoreCase false this finds the first exact match, or -1 if there is none. For
        // template "Read terms and policy" and link text "terms", the start is 5 and the end is
        // 10.
        val termsStart = templateText.findAnyOf(listOf(termsLinkText), 0, false)
            ?.first ?: -1
        val termsEnd = if (termsStart == -1) -1 else termsStart + termsLinkText.length

        val policyStart = templateText.findAnyOf(listOf(policyLinkText), 0, false)
            ?.first ?: -1
        val policyEnd = if (policyStart == -1) -1 else policyStart + policyLinkText.length

        // Index 1 falls into LinkSpan's else branch, which opens the terms of use, while index 0
        // opens the privacy policy.
        val termsSpan = LinkSpan(this, termsLinkText, 1)
        val policySpan = LinkSpan(this, policyLinkText, 0)
        val spannableString = SpannableString(templateText)

        // A link text missing from the template just leaves that part of the text without a span.
        if (termsStart != -1 && termsEnd <= templateText.length) {
            spannableString.setSpan(termsSpan, termsStart, termsEnd, 33)
        }
        if (policyStart != -1 && policyEnd <= templateText.length) {
            spannableString.setSpan(policySpan, policyStart, policyEnd, 33)
        }

        binding?.termsText?.let { textView ->
            textView.text = spannableString
            // Without LinkMovementMethod, taps on the text don't reach the ClickableSpan objects.
            textView.movementMethod = LinkMovementMethod.getInstance()
        }

        binding?.phoneNumberInput?.let { editText ->
            editText.requestFocus()
            // This does the same check as OnboardingEditorActionListener index 0, but it reads
            // formValidity.value, and it must be non-null for the !!.
            editText.setOnEditorActionListener { _, actionId, event ->
                if (actionId == EditorInfo.IME_ACTION_GO ||
                    (event != null && event.action == KeyEvent.ACTION_DOWN && event.keyCode == KeyEvent.KEYCODE_ENTER)
                ) {
                    val viewModel = phoneAuthViewModel
                    if (viewModel.formValidity.value!!.isValid) {
                        viewModel.requestSmsCode()
                    }
                    true
                } else {
                    false
                }
            }
            editText.setOnFocusChangeListener(FocusListener(4, this))
        }

        // A tap on the background goes to OnboardingClickListener index 1, which dismisses the
        // current snackbar.
        binding?.backgroundView?.setOnClickListener(OnboardingClickListener(this, 1))
        // The country code opens the country picker above this screen.
        binding?.countryCodeText?.setOnClickListener {
            requireActivity().supportFragmentManager.showFragmentWithAnimation(CountryCodePickerFragment(), isPushing = true)
        }

        // These observers are bound to the view lifecycle, so they stop with the view; the
        // binding?. calls still guard each update.
        this.phoneAuthViewModel.formValidity.observe(getViewLifecycleOwner()) { value ->
            val formValidity = value as FormValidity
            binding?.loginButton?.isEnabled = formValidity.isValid
        }

        this.phoneAuthViewModel.isLoading.observe(getViewLifecycleOwner()) { value ->
            val isLoading = value as Boolean
            // Only a true value leads to a showLoading call on the login button.
            if (isLoading) {
                binding?.loginButton?.showLoading()
            }
        }

        this.phoneAuthViewModel.eventChannel.observe(getViewLifecycleOwner()) { value ->
            val event = value as OnboardingEvent
            if (event is AreasEntity) {
                // The content screen is shown with false as the third argument, while the country
                // picker above is opened with isPushing = true.
                AppUtils.showFragmentWithAnimation(requireActivity().supportFragmentManager, ContentFragment(), false)
            } else if (event is ShowSystemPicker) {
                SystemPickerFragment().show(getChildFragmentManager(), "SYSTEM_PICKER")
            } else if (event is ProceedToSmsCodeVerification) {
                val data = event.data
                val sentToPhoneNumber = data.sentToPhoneNumber
                val onboarding = onboardingViewModel
                val legalConsentsInput = data.legalConsentsInput
                // The number is stored both as a property and in savedStateHandle under
                // "PHONE_NUMBER", so it can be restored with the saved state. Setting navigation
                // last moves on to SupportScreen after the number, the cleared product input and
                // the consents are in place.
                onboarding.phoneNumber = sentToPhoneNumber
                onboarding.savedStateHandle["PHONE_NUMBER"] = sentToPhoneNumber
                onboarding.productIdInput = null
                onboarding.legalConsents = legalConsentsInput
                onboarding.navigation.value = SupportScreen
            } else if (event is ShowSnackbar) {
                val message = event.message.asString(requireContext())
                val activity = getActivity()
                // When the fragment has no activity, no snackbar is shown and the field keeps its
                // earlier value.
                if (activity != null) {
                    snackbar = SnackbarHelper.show(activity, message, R.drawable.icon_info, 0)
                }
            } else if (event is DismissSnackbar) {
                snackbar?.dismiss()
            }
        }
    }
}
