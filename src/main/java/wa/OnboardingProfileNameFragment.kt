/*
 * Shows the name step of profile onboarding and forwards its state to the activity-scoped data
 * view model. The name view model, owned by the parent fragment, is bound into the layout, and
 * every NameInputUpdate it emits goes to onInputUpdate. clearInput empties both name parts in that
 * shared view model.
 */
package wa

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import app.binding.FragmentOnboardingProfileDataNameBinding
import javax.inject.Inject
import no.talrebex.jalritia.R
import no.talrebex.jalritia.ui.onboarding.profiledata.OnboardingProfileDataViewModel
import no.talrebex.jalritia.ui.onboarding.profiledata.OnboardingProfileNameViewModel
import webpages.EmbeddedWebPages

internal class OnboardingProfileNameFragment : PurchasePartnerFragment(), ClearableInput {
	private val nameViewModel by viewModels<OnboardingProfileNameViewModel>( { requireParentFragment() } )
	private val dataViewModel by activityViewModels<OnboardingProfileDataViewModel>()

	private var binding: FragmentOnboardingProfileDataNameBinding? = null

	@Inject lateinit var embeddedWebPages: EmbeddedWebPages

	override fun clearInput() {
		with( nameViewModel ) {
			// Empty strings rather than null, so both parts are set but blank.
			firstName.value = ""
			lastName.value = ""
		}
	}

	override fun onCreateView( inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle? ): View {
		val binding = FragmentOnboardingProfileDataNameBinding.inflate(inflater, container, false).also {
			it.viewModel = nameViewModel
			// Needed for LiveData-backed binding expressions to refresh the view.
			it.lifecycleOwner = viewLifecycleOwner
		}
		this.binding = binding
		return binding.root
	}

	override fun onDestroyView() {
		// Released here so no destroyed views are retained.
		binding = null
		super.onDestroyView()
	}

	override fun onViewCreated( view: View, savedInstanceState: Bundle? ) {
		super.onViewCreated( view, savedInstanceState )

		// Observing with the view lifecycle removes this observer when the view is destroyed.
		nameViewModel.nameInputUpdate.observe( viewLifecycleOwner ) { dataViewModel.onInputUpdate(it) }

		// The safe calls skip the privacy link if the binding is absent.
		binding?.exampleText?.setMessageAndLink( R.string.onboarding_profile_data_name_privacy, embeddedWebPages.buildUri( "/privacy-policy" ) )
	}
}
