/*
 * Shows one step at a time as a child fragment in profileDataContainer, driven by
 * OnboardingProfileDataViewModel. That view model is activity-scoped, so the step list survives
 * view recreation. On the first view it lists the parts the current user lacks, in a fixed order,
 * and goes straight to the main screen when none are missing. Next calls toggleItemSelection,
 * close clears the child's input and moves on, and the toolbar's navigation goes back. The view
 * model's LiveData then choose the step to show, animate the progress bar and report when the
 * profile is saved.
 */
package profile

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import base.BaseFragment
import androidx.fragment.app.activityViewModels
import app.binding.FragmentOnboardingProfileDataBinding
import app.onboarding.MainScreen
import app.onboarding.OnboardingProfileBirthDateFragment
import app.onboarding.OnboardingProfileEmailFragment
import no.talrebex.jalritia.R
import no.talrebex.jalritia.ui.onboarding.OnboardingViewModel
import no.talrebex.jalritia.ui.onboarding.profiledata.OnboardingProfileDataViewModel
import wa.ClearableInput
import wa.OnboardingProfileGenderFragment
import wa.OnboardingProfileNameFragment
import wa.OnboardingProfilePostalCodeFragment
import wa.ProfileDataInputItem
import wa.ProgressBarAnimation

/**
 * The profile-data wizard: one step for each part of the profile that the user has not given yet
 * (name, e-mail, gender, year of birth, postal code). Next takes the step's entry, skip clears it; after the last step
 * the view model saves the profile and the user goes on to the main screen.
 */
class ProfileInputFragment : BaseFragment() {

    private val dataViewModel by activityViewModels<OnboardingProfileDataViewModel>()
    private val onboardingViewModel by activityViewModels<OnboardingViewModel>()

    /**
     * Cleared in onDestroyView so the fragment does not hold the destroyed view.
     */
    private var binding: FragmentOnboardingProfileDataBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FragmentOnboardingProfileDataBinding.inflate(inflater, container, false).also {
            it.viewModel = dataViewModel
            // Lets the layout's binding expressions observe dataViewModel's LiveData.
            it.lifecycleOwner = viewLifecycleOwner
            binding = it
        }.root

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = binding ?: return
        with(dataViewModel) {
            // Built only while empty, so a recreated view keeps the current step instead of
            // starting over.
            if (profileItems.isEmpty()) {
                // A null user counts as missing every part, which gives all five steps.
                val user = onboardingViewModel.userRepository.currentUser
                if (user?.hasName() != true) profileItems.add(ProfileDataInputItem.NAME)
                if (user?.hasEmail() != true) profileItems.add(ProfileDataInputItem.EMAIL)
                if (user?.hasGender() != true) profileItems.add(ProfileDataInputItem.GENDER)
                if (user?.hasYearOfBirth() != true) profileItems.add(ProfileDataInputItem.BIRTH_YEAR)
                if (user?.hasPostalCode() != true) profileItems.add(ProfileDataInputItem.POSTAL_CODE)
                if (profileItems.isEmpty()) {
                    onboardingViewModel.navigation.value = MainScreen
                    return
                }
                // Integer division: with 3 steps each is worth 33, so the steps add up to 99, not
                // 100.
                stepSize = 100 / profileItems.size
                visibleDataInputItem = profileItems[0]
                goToNextItem()
            }
            // Runs on every view creation, so after recreation the current step's fragment is put
            // back.
            showStep(visibleDataInputItem)
            binding.nextButton.setOnClickListener { toggleItemSelection() }
            binding.closeButton.setOnClickListener {
                (childFragmentManager.findFragmentById(R.id.profileDataContainer) as? ClearableInput)?.clearInput()
                goToNextItem()
            }
            binding.toolbar.setNavigationOnClickListener { goToPreviousItem() }
            navigateForward.observe(viewLifecycleOwner) { showStep(it.second) }
            animateForward.observe(viewLifecycleOwner) { showStep(it.second) }
            // This event leaves the wizard through the activity's back handling rather than by
            // showing a step.
            animateForward2.observe(viewLifecycleOwner) { requireActivity().onBackPressedDispatcher.onBackPressed() }
            canGoNext.observe(viewLifecycleOwner) { binding.nextButton.isEnabled = it }
            progress.observe(viewLifecycleOwner) { value ->
                binding.progressBar.startAnimation(ProgressBarAnimation(binding.progressBar).apply {
                    // Animates from the bar's current value to the new one, not from zero.
                    startProgress = binding.progressBar.progress
                    endProgress = value
                    duration = durationMillis
                })
            }
            profileUpdateFinished.observe(viewLifecycleOwner) { onboardingViewModel.navigation.value = MainScreen }
        }
    }

    private fun showStep(item: ProfileDataInputItem) {
        val fragment = when (item) {
            ProfileDataInputItem.NAME -> OnboardingProfileNameFragment()
            ProfileDataInputItem.EMAIL -> OnboardingProfileEmailFragment()
            ProfileDataInputItem.GENDER -> OnboardingProfileGenderFragment()
            ProfileDataInputItem.BIRTH_YEAR -> OnboardingProfileBirthDateFragment()
            else -> OnboardingProfilePostalCodeFragment()
        }
        // replace leaves only one step fragment in the container, and with no back stack entry the
        // system back does not go through the steps.
        childFragmentManager.beginTransaction().replace(R.id.profileDataContainer, fragment).commit()
    }
}
