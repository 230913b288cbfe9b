/*
 * Shows an onboarding screen whose text depends on whether the shared activity-scoped view model
 * holds a voucher code, with a button that navigates up. The view binding is created in
 * onCreateView, used in onViewCreated and dropped in onDestroyView, so it is non-null only while
 * the view exists.
 */
package app.purchase

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import base.BaseFragment
import databinding.OnboardingBinding
import no.talrebex.jalritia.ui.onboarding.OnboardingViewModel

class OnboardingFragment : BaseFragment() {
    private val onboardingViewModel by activityViewModels<OnboardingViewModel>()

    /** The same activity-scoped model, for the click dispatcher that moves the flow on. */
    val viewModel = activityViewModels<OnboardingViewModel>()

    private var binding: OnboardingBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = OnboardingBinding.inflate(inflater, container, false).also {
            this@OnboardingFragment.binding = it
        }.root

    override fun onDestroyView() {
        // Cleared first so the fragment keeps no reference to the destroyed view hierarchy.
        binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A non-empty voucher code selects the first string resource; a null or empty one selects
        // the second.
        val stringRes =
            if (!onboardingViewModel.voucherCode.isNullOrEmpty()) {
                2132018162
            } else {
                2132018324
            }
        binding?.let {
            it.textView.setText(stringRes)
            // The button returns to the previous screen.
            it.button.setOnClickListener({
                navigateUp()
            })
        }
    }
}
