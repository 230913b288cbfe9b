/*
 * Shows the year-of-birth input through data binding and passes each input update on to the view
 * model shared by the whole activity. The year lives in a view model owned by the parent fragment,
 * which the binding reads and writes. clearInput, from ClearableInput, empties the year by setting
 * its LiveData to an empty string, and the binding then shows that empty string.
 */
package app.onboarding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import app.binding.FragmentOnboardingProfileDataBirthYearBinding
import no.talrebex.jalritia.ui.onboarding.profiledata.OnboardingProfileBirthDateViewModel
import no.talrebex.jalritia.ui.onboarding.profiledata.OnboardingProfileDataViewModel
import wa.ClearableInput

/** The wizard's year-of-birth step. */
internal class OnboardingProfileBirthDateFragment : base.BaseFragment(), ClearableInput {
	/**
	 * Parent-fragment scope keeps the year across view recreation.
	 */
	private val birthDateViewModel by viewModels<OnboardingProfileBirthDateViewModel>( { requireParentFragment() } )
	/**
	 * Scoped to the activity, so every profile step sends its updates to the same instance.
	 */
	private val dataViewModel by activityViewModels<OnboardingProfileDataViewModel>()

	/**
	 * Set in onCreateView and cleared in onDestroyView; it is null outside that span.
	 */
	private var binding: FragmentOnboardingProfileDataBirthYearBinding? = null

	override fun clearInput() {
		birthDateViewModel.yearInput.value = ""
	}

	override fun onCreateView( inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle? ): View {
		val binding = FragmentOnboardingProfileDataBirthYearBinding.inflate( inflater, container, false ).also {
			it.setViewModel( birthDateViewModel )
			// Lets the binding observe the view model's LiveData, and stops that observation when
			// the view is destroyed.
			it.lifecycleOwner = viewLifecycleOwner
		}
		this.binding = binding
		return binding.root
	}

	override fun onDestroyView() {
		// Clearing the binding here stops the fragment from holding the destroyed view while it is
		// still alive.
		binding = null
		super.onDestroyView()
	}

	override fun onViewCreated( view: View, savedInstanceState: Bundle? ) {
		super.onViewCreated( view, savedInstanceState )
		// Forwards each update to the activity-scoped view model shared by the profile fragments.
		birthDateViewModel.birthYearInputUpdate.observe( viewLifecycleOwner ) { dataViewModel.onInputUpdate(it) }
	}
}
