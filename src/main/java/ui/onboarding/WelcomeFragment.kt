/*
 * Builds the welcome onboarding screen by inflating a data-bound layout tied to a fragment-scoped
 * welcome view model and an activity-scoped onboarding view model, then wiring UI reactions in
 * onViewCreated. The binding exists only between onCreateView and onDestroyView, so every later
 * access uses safe calls. The welcome view model drives three reactions. An upgrade dialog appears
 * when the native client state is true, and each navigation event opens the how-it-works page in a
 * custom tab. The two counter chips refresh whenever system status emits while the view is
 * started.
 */
package ui.onboarding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import browser.UrlOpenCallback
import customtabs.CustomTabsIntents
import customtabs.CustomTabsLauncher
import app.binding.WelcomeOnboardingBinding
import dialog.AppUpgradeDialog
import dialog.ScreenType
import graphics.DrawableSize
import javax.inject.Inject
import kotlin.math.roundToInt
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import logging.AppLog
import no.talrebex.jalritia.R
import no.talrebex.jalritia.ui.authentication.welcome.WelcomeViewModel
import no.talrebex.jalritia.ui.onboarding.OnboardingViewModel
import util.DrawablePosition
import util.DrawableUtils
import webpages.EmbeddedWebPages
import widget.CompoundDrawable
import androidx.core.content.ContextCompat

class WelcomeFragment : Hilt_WelcomeFragment() {

    private val welcomeViewModel: WelcomeViewModel by viewModels()

    /**
     * Held only while the view exists and cleared in onDestroyView.
     */
    private var binding: WelcomeOnboardingBinding? = null
    private val onboardingViewModel: OnboardingViewModel by activityViewModels()
    @Inject
    lateinit var embeddedWebPages: EmbeddedWebPages

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = WelcomeOnboardingBinding.inflate(inflater, container, false).apply {
        setBaseViewModel(onboardingViewModel)
        setViewModel(welcomeViewModel)
        // Lets data-bound LiveData expressions follow the view lifecycle rather than the
        // fragment's.
        lifecycleOwner = viewLifecycleOwner
    }.also { binding = it }.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding?.welcomeText?.text = view.context.getString(
            R.string.welcome_txt,
            view.context.getString(R.string.welcome_to)
        )
        ContextCompat.getDrawable(view.context, R.drawable.ic_arrow_24dp)?.let {
            // For an intrinsic 30x20 drawable and a 40 px height, the width is round(40 * 1.5) =
            // 60.
            val height = view.context.resources.getDimensionPixelSize(R.dimen.di_amount_height)
            // Keep the drawable's aspect ratio at the fixed height
            val size = DrawableSize(
                (height * (it.intrinsicWidth.toDouble() / it.intrinsicHeight)).roundToInt(),
                height,
            )
            val tint = ContextCompat.getColorStateList(view.context, R.color.text_primary)!!
            // Places the arrow at the start edge of the next button, tinted with the primary text
            // color.
            val compoundDrawable = CompoundDrawable(it, size, tint, DrawablePosition.START)
            binding?.nextButton?.let { button ->
                DrawableUtils.setCompoundDrawables(button, compoundDrawable)
            }
        }

        welcomeViewModel.nativeClientState.observe(viewLifecycleOwner) { appUpgradeRequired ->
            if (appUpgradeRequired) {
                AppLog.log("Welcome: prompt app upgrade")
                // Shown only while attached to an activity, and the tag identifies the dialog in
                // that activity's fragment manager.
                activity?.supportFragmentManager?.let { supportFragmentManager ->
                    AppUpgradeDialog().apply {
                        arguments = Bundle().apply {
                            // The dialog receives its screen type as the enum name string under
                            // the screenType key.
                            putString("screenType", ScreenType.APP_UPGRADE_REQUIRED.name)
                        }
                    }.show(supportFragmentManager, "APP_UPGRADE_REQUIRED_TAG")
                }
            }
        }
        welcomeViewModel.navigationEvent.observe(viewLifecycleOwner) {
            // Every navigation event opens the same embedded page, and the event's value is not
            // used.
            CustomTabsLauncher.openCustomTab(
                requireActivity(),
                CustomTabsIntents.create(requireContext()),
                embeddedWebPages.urlFor("/how-it-works"),
                UrlOpenCallback(
                    getString(R.string.url_title_how_it_works),
                ),
            )
        }

        lifecycleScope.launch {
            // Collection starts each time the view reaches STARTED and is cancelled when it drops
            // below, so no refresh runs while stopped.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // collectLatest cancels an unfinished refresh when newer status arrives; the
                // emitted value is ignored and only the chips' refresh is triggered.
                welcomeViewModel.systemStatusState.collectLatest {
                    binding?.availableBikesChip?.updateFreeCounter()
                    binding?.freeDocksChip?.updateFreeCounter()
                }
            }
        }
        binding?.followStations(viewLifecycleOwner)
    }

    override fun onDestroyView() {
        // Dropping the reference lets the destroyed view hierarchy be collected even if the
        // fragment instance itself survives.
        binding = null
        super.onDestroyView()
    }
}
