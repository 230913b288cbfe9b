/*
 * Shows the e-mail input through data binding and passes each input update on to the view model
 * shared by the activity. The address is held in a view model owned by the parent fragment, which
 * the layout binds to. clearInput empties the address by setting its LiveData to an empty string,
 * and the binding shows the cleared field.
 */
package app.onboarding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import app.binding.FragmentOnboardingProfileDataEmailBinding
import no.talrebex.jalritia.ui.onboarding.profiledata.OnboardingProfileDataViewModel
import no.talrebex.jalritia.ui.onboarding.profiledata.OnboardingProfileEmailViewModel
import wa.ClearableInput

/** The wizard's e-mail step. */
internal class OnboardingProfileEmailFragment : base.BaseFragment(), ClearableInput {
	/**
	 * Parent-fragment scope keeps the address across view recreation.
	 */
	private val emailViewModel by viewModels<OnboardingProfileEmailViewModel>( { requireParentFragment() } )
	/**
	 * Activity-scoped, so every profile step reports to the same instance.
	 */
	private val dataViewModel by activityViewModels<OnboardingProfileDataViewModel>()

	/**
	 * Holds a value only while the view exists, from onCreateView to onDestroyView.
	 */
	private var binding: FragmentOnboardingProfileDataEmailBinding? = null

	override fun clearInput() {
		emailViewModel.email.value = ""
	}

	override fun onCreateView( inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle? ): View {
		val binding = FragmentOnboardingProfileDataEmailBinding.inflate( inflater, container, false ).also {
			it.setViewModel( emailViewModel )
			// Bound LiveData values are shown only while the view's lifecycle is active.
			it.lifecycleOwner = viewLifecycleOwner
		}
		this.binding = binding
		return binding.root
	}

	override fun onDestroyView() {
		// Released here so the destroyed view is not kept while the fragment lives on.
		binding = null
		super.onDestroyView()
	}

	override fun onViewCreated( view: View, savedInstanceState: Bundle? ) {
		super.onViewCreated( view, savedInstanceState )
		// Forwards each update to the activity-scoped view model shared by the profile fragments.
		emailViewModel.emailInputUpdate.observe( viewLifecycleOwner ) { dataViewModel.onInputUpdate(it) }
	}
}
