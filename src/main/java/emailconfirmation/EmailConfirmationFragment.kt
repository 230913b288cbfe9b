package emailconfirmation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import base.BaseFragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import app.onboarding.ConfirmStep
import no.talrebex.jalritia.ui.onboarding.OnboardingViewModel
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import app.binding.EditFormBinding
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import no.talrebex.jalritia.R
import no.talrebex.jalritia.ui.emailconfirmation.EmailConfirmationViewModel

/**
 * Shows the address the confirmation link went to (or asks for one when none is held), with a field
 * and a button that sends the link to the field's address;
 * confirms it with the link's token ("email_token") or, without one, checks it on resume.
 */
class EmailConfirmationFragment : BaseFragment() {

    val viewModel by viewModels<EmailConfirmationViewModel>()
    private val onboardingViewModel by activityViewModels<OnboardingViewModel>()

    private var binding: EditFormBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        EditFormBinding.create(inflater.inflate(R.layout.fragment_email_confirmation, container, false)).also { binding = it }.root

    /** Back from the mail app, the screen asks whether the address is confirmed by now. */
    override fun onResume() {
        super.onResume()
        if (arguments?.getString("email_token") == null) viewModel.checkEmailConfirmed()
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = binding ?: return
        // The link goes to the address in the field, which the rider may have typed or changed.
        binding.positiveButton.setOnClickListener {
            val email = binding.input.text.toString().trim()
            if (email.isEmpty()) return@setOnClickListener
            viewModel.state.update { it.copy(email = email) }
            viewModel.viewModelScope.launch(block = ResendEmailConfirmation(viewModel, null))
        }
        binding.negativeButton.setOnClickListener { requireActivity().onBackPressedDispatcher.onBackPressed() }
        // The confirmation link's token confirms the address at once; a confirmed address goes
        // on to the onboarding's confirmation step.
        if (savedInstanceState == null) arguments?.getString("email_token")?.let { viewModel.confirmEmail(it) }
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.confirmed.collect { if (it) onboardingViewModel.navigation.value = ConfirmStep }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            // The field shows the address held, and after a send the one sent; what the rider types stays.
            viewModel.stateFlow.map { it.email }.distinctUntilChanged().collect { binding.input.setText(it) }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.stateFlow.collect { state ->
                binding.message.text = state.errorMessage?.asString(requireContext())
                    ?: if (state.email.isEmpty()) getString(R.string.email_confirmation_enter_address) else getString(R.string.email_confirmation_message, state.email)
                binding.positiveButton.isEnabled = !state.isInProgress
            }
        }
    }
}
