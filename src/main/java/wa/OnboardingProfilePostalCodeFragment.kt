/*
 * Shows the postal code step of profile onboarding and relays each postal code input update to the
 * activity-scoped data view model. The postal code view model is owned by the parent fragment and
 * bound into the layout. clearInput sets the code to an empty string in that view model.
 */
package wa

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import app.binding.FragmentOnboardingProfileDataPostalCodeBinding
import javax.inject.Inject
import no.talrebex.jalritia.R
import no.talrebex.jalritia.ui.onboarding.profiledata.OnboardingProfileDataViewModel
import no.talrebex.jalritia.ui.onboarding.profiledata.OnboardingProfilePostalCodeViewModel
import webpages.EmbeddedWebPages

internal class OnboardingProfilePostalCodeFragment : OnboardingProfilePostalCodeBaseFragment(), ClearableInput {
	/**
	 * Owned by the parent fragment, so the entered code survives this fragment's view being
	 * recreated.
	 */
	private val postalCodeViewModel by viewModels<OnboardingProfilePostalCodeViewModel>( { requireParentFragment() } )
	private val dataViewModel by activityViewModels<OnboardingProfileDataViewModel>()

	/**
	 * Non-null only while the view exists.
	 */
	private var binding: FragmentOnboardingProfileDataPostalCodeBinding? = null

	@Inject lateinit var embeddedWebPages: EmbeddedWebPages

	override fun clearInput() {
		postalCodeViewModel.postalCode.value = ""
	}

	override fun onCreateView( inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle? ): View {
		val binding = FragmentOnboardingProfileDataPostalCodeBinding.inflate( inflater, container, false ).also {
			it.viewModel = postalCodeViewModel
			// Lets binding expressions follow LiveData only during the view's life.
			it.lifecycleOwner = viewLifecycleOwner
		}
		this.binding = binding
		return binding.root
	}

	override fun onDestroyView() {
		// Cleared so the fragment holds no destroyed views.
		binding = null
		super.onDestroyView()
	}

	override fun onViewCreated( view: View, savedInstanceState: Bundle? ) {
		super.onViewCreated( view, savedInstanceState )

		binding?.exampleText?.setMessageAndLink( R.string.onboarding_profile_data_postal_code_privacy, embeddedWebPages.buildUri( "/privacy-policy" ) )

		// Registered after the link is set, and removed automatically with the view lifecycle.
		postalCodeViewModel.postalCodeInputUpdate.observe( viewLifecycleOwner ) { dataViewModel.onInputUpdate(it) }
	}
}
