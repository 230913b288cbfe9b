package emailconfirmation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import base.BaseFragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import app.binding.EditFormBinding
import kotlinx.coroutines.launch
import no.talrebex.jalritia.R
import no.talrebex.jalritia.ui.emailconfirmation.EmailConfirmationViewModel

/** Shows the address the confirmation link goes to, with a button that sends the link again. */
class EmailConfirmationFragment : BaseFragment() {

    val viewModel by viewModels<EmailConfirmationViewModel>()

    private var binding: EditFormBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        EditFormBinding.create(inflater.inflate(R.layout.fragment_email_confirmation, container, false)).also { binding = it }.root

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = binding ?: return
        binding.positiveButton.setOnClickListener {
            viewModel.viewModelScope.launch(block = ResendEmailConfirmation(viewModel, null))
        }
        binding.negativeButton.setOnClickListener { requireActivity().onBackPressedDispatcher.onBackPressed() }
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.stateFlow.collect { state ->
                binding.input.setText(state.email)
                binding.message.text = state.errorMessage?.asString(requireContext()) ?: ""
                binding.positiveButton.isEnabled = !state.isInProgress
            }
        }
    }
}
