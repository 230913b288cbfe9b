/*
 * Shows the gender step of profile onboarding and relays its state upward. The gender view model
 * is bound into the layout, and each genderInputUpdate it emits is passed to the activity-scoped
 * data view model's onInputUpdate. clearInput resets the selection to MemberGender.UNKNOWN in that
 * same view model.
 */
package wa

import android.graphics.Paint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import app.binding.FragmentOnboardingProfileDataGenderBinding
import javax.inject.Inject
import no.talrebex.jalritia.R
import no.talrebex.jalritia.model.MemberGender
import no.talrebex.jalritia.ui.onboarding.profiledata.OnboardingProfileDataViewModel
import no.talrebex.jalritia.ui.onboarding.profiledata.OnboardingProfileGenderViewModel
import webpages.EmbeddedWebPages

internal class OnboardingProfileGenderFragment : OnboardingProfileBaseFragment(), ClearableInput {
	/**
	 * Owned by the parent fragment, so it outlives this fragment's view and is shared with other
	 * children of that parent that request this type.
	 */
	private val genderViewModel by viewModels<OnboardingProfileGenderViewModel>( { requireParentFragment() } )
	private val dataViewModel by activityViewModels<OnboardingProfileDataViewModel>()

	/**
	 * Non-null only between onCreateView and onDestroyView.
	 */
	private var binding: FragmentOnboardingProfileDataGenderBinding? = null

	@Inject lateinit var embeddedWebPages: EmbeddedWebPages

	override fun clearInput() {
		genderViewModel.gender.value = MemberGender.UNKNOWN
	}

	override fun onCreateView( inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle? ): View {
		val binding = FragmentOnboardingProfileDataGenderBinding.inflate(inflater, container, false).also {
			it.viewModel = genderViewModel
			// Lets the data-bound layout observe LiveData for as long as the view exists.
			it.lifecycleOwner = viewLifecycleOwner
		}
		this.binding = binding
		return binding.root
	}

	override fun onDestroyView() {
		// Drops view references so the fragment does not hold a destroyed view hierarchy.
		binding = null
		super.onDestroyView()
	}

	override fun onViewCreated( view: View, savedInstanceState: Bundle? ) {
		super.onViewCreated( view, savedInstanceState )

		binding?.apply {
			genderLabel.apply {
				// OR keeps the existing paint flags and only adds underlining.
				paintFlags = paintFlags or Paint.UNDERLINE_TEXT_FLAG
			}
			exampleText.setMessageAndLink( R.string.onboarding_profile_data_gender_privacy, embeddedWebPages.buildUri( "/privacy-policy" ) )
		}

		// Tied to the view lifecycle, so the observer goes away with the view and is not added
		// twice when the view is recreated.
		genderViewModel.genderInputUpdate.observe( viewLifecycleOwner ) { dataViewModel.onInputUpdate(it) }
	}
}
