/*
 * Shows the deactivation notice. Six text views follow the messages of the fragment's own view
 * model. The keep button shows only for a deletion request and asks that view model to cancel the
 * deletion. On cancelEvent, the activity's onboarding view model rechecks the user's status; on
 * errorEvent, a generic toast shows.
 */
package no.talrebex.jalritia.ui.profile.deactivate

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import base.BaseFragment
import android.widget.Button
import android.widget.Toast
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import deactivation.DeactivationType
import no.talrebex.jalritia.R
import no.talrebex.jalritia.ui.onboarding.OnboardingViewModel
import androidx.lifecycle.LiveData
import app.binding.FragmentRecentAccountDeactivationBinding
import messages.AlertMessage

/** The notice for an account whose deletion was requested or whose renting is suspended. */
class AccountDeactivationFragment : BaseFragment() {

    private val viewModel by viewModels<AccountDeactivationViewModel>()
    private val onboardingViewModel by activityViewModels<OnboardingViewModel>()

    /**
     * The binding is set in onCreateView and cleared in onDestroyView, so the fragment keeps no
     * views once its view is gone; onViewCreated returns early if it is null.
     */
    private var binding: FragmentRecentAccountDeactivationBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FragmentRecentAccountDeactivationBinding.inflate(inflater, container, false).also { binding = it }.root

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = binding ?: return
        with(viewModel) {
            show(headerState, binding.header)
            show(descriptionState, binding.description)
            show(firstStepState, binding.step1)
            show(secondStepState, binding.step2)
            show(thirdStepState, binding.step3)
            show(footerState, binding.footer)
            // Only the user's own deletion request can be taken back.
            val keepButton = view.findViewById<Button>(R.id.deactivationKeepButton)
            keepButton.isVisible = deactivationType == DeactivationType.DEACTIVATION
            keepButton.setOnClickListener { cancelDeletion() }
            buttonEnabled.observe(viewLifecycleOwner) { keepButton.isEnabled = it }
            // The onboarding view model is shared with the activity, so the status check after a
            // cancel runs on the activity's instance rather than on one owned by this fragment.
            cancelEvent.observe(viewLifecycleOwner) { onboardingViewModel.checkUserStatus() }
            errorEvent.observe(viewLifecycleOwner) { Toast.makeText(view.context, R.string.error_generic, Toast.LENGTH_SHORT).show() }
        }
    }

    private fun show(message: LiveData<AlertMessage>, textView: TextView) {
        // Observing with the view lifecycle means a recreated view gets a fresh observer and the
        // old one stops; each message is rendered against the text view's context.
        message.observe(viewLifecycleOwner) { textView.text = it.asString(textView.context) }
    }
}
