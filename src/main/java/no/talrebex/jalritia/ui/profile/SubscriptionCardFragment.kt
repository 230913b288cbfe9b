/*
 * Shows or hides the subscription card and responds to one-shot events from
 * CurrentSubscriptionViewModel. onCreateView inflates the data-bound layout and gives it the view
 * model and the view's lifecycle. onViewCreated connects each event stream to a handler, and
 * onDestroyView drops the binding. The handlers show or hide the card, show a toast or the pause
 * dialog, re-evaluate every binding expression, or start onboarding at product selection.
 */
package no.talrebex.jalritia.ui.profile

import android.content.Intent
import android.graphics.Paint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.viewModels
import no.talrebex.jalritia.R
import app.binding.FragmentSubscriptionCardBinding
import no.talrebex.jalritia.ui.onboarding.OnboardingActivity
import base.BaseFragment

class SubscriptionCardFragment : BaseFragment() {

    /**
     * Non-null only between onCreateView and onDestroyView, so the handlers reach it through safe
     * calls.
     */
    var binding: FragmentSubscriptionCardBinding? = null

    private val viewModel: CurrentSubscriptionViewModel by viewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = FragmentSubscriptionCardBinding.inflate(inflater, container, false)
        binding.viewModel = this.viewModel
        // The binding observes its LiveData expressions with the view's lifecycle, so updates stop
        // when the view is destroyed even if the fragment lives on.
        binding.lifecycleOwner = viewLifecycleOwner
        this.binding = binding
        return binding.root
    }

    override fun onDestroyView() {
        // Cleared before super so the fragment no longer holds the destroyed view hierarchy
        // through the binding.
        binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Each observer uses viewLifecycleOwner, so it is removed with the view and added again on
        // the next onViewCreated instead of piling up.
        viewModel.openEvents.observe(viewLifecycleOwner) {
            open(view)
        }
        viewModel.closeEvents.observe(viewLifecycleOwner) { close() }
        viewModel.errorEvents.observe(viewLifecycleOwner) { showErrorMessage() }
        viewModel.dialogEvents.observe(viewLifecycleOwner) { showPauseDialog() }
        viewModel.refreshEvents.observe(viewLifecycleOwner) {
            showProductInformationOrWarningMessage()
        }
        viewModel.clickEvents.observe(viewLifecycleOwner) { openOnboarding() }

        // OR-ing in the underline flag keeps every paint flag that is already set.
        binding?.renewalCta?.let { it.paintFlags = it.paintFlags or Paint.UNDERLINE_TEXT_FLAG }
    }

    // The card shows while there is a subscription to show, and hides otherwise.
    fun open(view: View) {
        view.visibility = View.VISIBLE
    }

    fun close() {
        // The fragment's view is null once it has been destroyed, so the safe call turns a late
        // close into a no-op.
        view?.visibility = View.GONE
    }

    fun showErrorMessage() {
        Toast.makeText(requireContext(), R.string.generic_error, Toast.LENGTH_LONG).show()
    }

    // The view model's pause message, with OK to close it.
    fun showPauseDialog() {
        // The dialog event only signals that a dialog is due; the message itself is read from
        // dialogEvent, and nothing is shown while it is null.
        val message = viewModel.dialogEvent.value ?: return
        AlertDialog.Builder(requireContext())
            .setMessage(message.resolve(requireContext()))
            .setPositiveButton(android.R.string.ok, null)
            .show()
    }

    // The product's information, refreshed from the view model.
    fun showProductInformationOrWarningMessage() {
        binding?.invalidateAll()
    }

    fun openOnboarding() {
        // The cast throws ClassCastException when the hosting activity is not a ProfileActivity.
        val activity = activity as ProfileActivity
        val i = Intent(activity, OnboardingActivity::class.java)
        i.putExtra("key_is_new_user", false)
        i.putExtra("key_is_product_selection", true)
        activity.startActivity(i)
    }

}
