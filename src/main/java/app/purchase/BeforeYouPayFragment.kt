/*
 * Fragment for the screen shown before payment. In onCreate it registers a listener for
 * "PaymentWebRequest" fragment results. When the view is created it inflates the binding, attaches
 * the view models, and sets up the toolbar, the underlined links, the three partner-input watchers
 * and the action button. It then seeds both view models with the product id from the
 * activity-scoped onboarding view model and starts the check. Observers are registered only after
 * that, and only when a product id exists; otherwise the fragment asks onboarding to check profile
 * completeness and stops.
 */
package app.purchase

import android.graphics.Paint
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewModelScope

import javax.inject.Inject

import kotlinx.coroutines.launch

import browser.UrlOpenCallback as BrowserFallback
import customtabs.CustomTabsIntents.create as browserIntent
import customtabs.CustomTabsLauncher.open as openInBrowser
import app.profile.ui.ObserverWrapper
import app.binding.FragmentBeforeYouPayBinding
import webpages.EmbeddedWebPages
import app.results.FragmentResultCallback

import no.talrebex.jalritia.R
import no.talrebex.jalritia.model.ProductId
import no.talrebex.jalritia.ui.custom.PaymentsBottomSheetViewModel
import no.talrebex.jalritia.ui.onboarding.OnboardingViewModel
import no.talrebex.jalritia.ui.purchase.BeforeYouPayViewModel
import no.talrebex.jalritia.ui.purchase.PurchasePartnerViewModel

class BeforeYouPayFragment : ProductRenewalFailed2() {

    /**
     * Read only inside the terms-link click handler, so injection must be done before the first
     * click.
     */
    @Inject
    internal lateinit var embeddedWebPages: EmbeddedWebPages

    /**
     * Non-null only between onCreateView and onDestroyView, which is why onViewCreated reaches it
     * through safe calls.
     */
    var binding: FragmentBeforeYouPayBinding? = null

    /**
     * Activity-scoped, so the same instance is shared with other fragments of this activity;
     * viewModels() below gives per-fragment instances instead.
     */
    val onboardingViewModel: OnboardingViewModel by activityViewModels()

    val beforeYouPayViewModel: BeforeYouPayViewModel by viewModels()
    /**
     * Same instance as beforeYouPayViewModel under a second name; onInfoWhiteIconClicked reads
     * through it.
     */
    val purchaseViewModel: BeforeYouPayViewModel get() = beforeYouPayViewModel

    val purchasePartnerViewModel: PurchasePartnerViewModel by viewModels()

    /**
     * Activity-scoped, so events posted to it from elsewhere in the activity reach the observer
     * registered in observeEvents.
     */
    val paymentsBottomSheetViewModel: PaymentsBottomSheetViewModel by activityViewModels()

    /**
     * Id 0 short-circuits to "" without calling getString, and a detached fragment (null context)
     * also yields "". For example, resolveString(0) returns "".
     */
    fun resolveString(
        @StringRes stringResId: Int
    ): String = stringResId.takeIf {
        it != 0
    }?.let {
        context?.getString(it)
    } ?: ""

    override fun onCreate(
        savedInstanceState: Bundle?
    ) {
        // The result listener is registered per fragment instance rather than per view, so it
        // stays in place when the view is destroyed and recreated.
        super.onCreate(
            savedInstanceState
        )
        // Listen to payment web requests
        setFragmentResultListener(
            "PaymentWebRequest",
            FragmentResultCallback(5, this)
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager attaches the returned root to the
        // container itself.
        val binding =
            FragmentBeforeYouPayBinding.inflate(
                inflater,
                container,
                false
            )
        // Without a lifecycle owner, LiveData bound in the layout would not update the views.
        binding.lifecycleOwner = viewLifecycleOwner
        binding.viewModel = beforeYouPayViewModel
        binding.purchasePartnerViewModel = purchasePartnerViewModel

        // Kept so onViewCreated and the click handlers can reach the views; onDestroyView clears
        // it again.
        this.binding = binding
        return binding.root
    }

    override fun onDestroyView() {
        // Cleared so the fragment does not hold the destroyed view hierarchy while it lives on
        // without a view.
        binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(
            view,
            savedInstanceState
        )

        // New users get a close icon and everyone else a back arrow, each with a matching content
        // description. Both cases share the same click listener with index 1.
        binding?.toolbar?.let { toolbar ->
            if (onboardingViewModel.isNewUser) {
                toolbar.setNavigationIcon(R.drawable.ic_primary_color_close)
                toolbar.navigationContentDescription = getString(R.string.content_description_close)
            } else {
                toolbar.setNavigationIcon(R.drawable.baseline_arrow_back_24)
                toolbar.navigationContentDescription = getString(R.string.content_description_back)
            }
            toolbar.setNavigationOnClickListener(
                PurchasePartnerClickListener(this, 1)
            )
        }

        binding?.apply {
            // The "or" adds the underline flag while keeping the flags already set on the text.
            subtitleText.paintFlags = subtitleText.paintFlags or Paint.UNDERLINE_TEXT_FLAG
            priceText.paintFlags = priceText.paintFlags or Paint.UNDERLINE_TEXT_FLAG
            // uriFor is evaluated on each click, not when the listener is set.
            subtitleText.setOnClickListener { openExternalLink(embeddedWebPages.uriFor("/terms-of-purchase"), getString(R.string.terms_of_purchase)) }
            priceText.setOnClickListener { openExternalLink(Uri.parse("https://stripe.com"), "Stripe") }

            footerBinding.apply {
                // The three inputs share one watcher class, and the indices 0, 1 and 2 tell the
                // instances apart.
                idNumberInput.addTextChangedListener(
                    PurchasePartnerTextWatcher(
                        this@BeforeYouPayFragment,
                        0
                    )
                )
                serialNumberInput.addTextChangedListener(
                    PurchasePartnerTextWatcher(
                        this@BeforeYouPayFragment,
                        1
                    )
                )
                fiscalCodeInput.addTextChangedListener(
                    PurchasePartnerTextWatcher(
                        this@BeforeYouPayFragment,
                        2
                    )
                )
                // The action button uses index 0 of the same listener class the toolbar uses with
                // index 1.
                actionButton.setOnClickListener(
                    PurchasePartnerClickListener(this@BeforeYouPayFragment, 0)
                )
            }
        }

        val onboardingModel = onboardingViewModel

        // Without a product id, only the completeness check runs. The view models are not seeded,
        // and observeEvents is never called for this view.
        if (onboardingModel.productId == null) {
            onboardingModel.checkProfileCompleteness()
            return
        }

        with(beforeYouPayViewModel) {
            // The null check above returned early, so productId is set here. New users skip card
            // confirmation.
            val productId = onboardingModel.productId!!
            skipCardConfirmation = onboardingModel.isNewUser
            this.productId.value = productId.value
            // Launched in viewModelScope, so the check is tied to the view model's lifetime, not
            // the view's, and keeps running across view recreation.
            viewModelScope.launch { beforeYouPayCheckSuspend(this@with, productId.value) }
        }
        with(purchasePartnerViewModel) {
            // The partner view model's input starts with the same product id value as the purchase
            // view model.
            selectedPartnerInput.value = onboardingModel.productId!!.value
        }

        // Called last, so observers attach only after both view models have been seeded.
        observeEvents()
    }

    /**
     * Every observer is tied to viewLifecycleOwner. They are removed in onDestroyView, and the
     * next onViewCreated adds them again without duplicates. The index given to
     * PurchaseObserver picks which reaction runs.
     */
    private fun observeEvents() {
        beforeYouPayViewModel.orderItems.observe(viewLifecycleOwner,
            ObserverWrapper(
                PurchaseObserver(this, 5),
                16,
                false
            )
        )
        beforeYouPayViewModel.warningViewState.observe(viewLifecycleOwner,
            ObserverWrapper(
                PurchaseObserver(this, 6),
                16,
                false
            )
        )
        beforeYouPayViewModel.purchaseResult.observe(viewLifecycleOwner,
            ObserverWrapper(
                PurchaseObserver(this, 7),
                16,
                false
            )
        )
        beforeYouPayViewModel.paymentMethodsViewState.observe(viewLifecycleOwner,
            ObserverWrapper(
                PurchaseObserver(this, 8),
                16,
                false
            )
        )
        beforeYouPayViewModel.hasPartnerDiscount.observe(viewLifecycleOwner,
            ObserverWrapper(
                PurchaseObserver(this, 9),
                16,
                false
            )
        )
        // Inside this with block, "this" is the partner view model, so the fragment has to be
        // named explicitly for each observer.
        with(purchasePartnerViewModel) {
            discountOptions.observe(viewLifecycleOwner,
                ObserverWrapper(
                    PurchaseObserver(this@BeforeYouPayFragment, 10),
                    16,
                    false
                )
            )
            discountDisplay.observe(viewLifecycleOwner,
                ObserverWrapper(
                    PurchaseObserver(this@BeforeYouPayFragment, 11),
                    16,
                    false
                )
            )
            inputErrors.observe(viewLifecycleOwner,
                ObserverWrapper(
                    PurchaseObserver(this@BeforeYouPayFragment, 0),
                    16,
                    false
                )
            )
            applyingDiscount.observe(viewLifecycleOwner,
                ObserverWrapper(
                    PurchaseObserver(this@BeforeYouPayFragment, 1),
                    16,
                    false
                )
            )
            discountEvents.observe(viewLifecycleOwner,
                ObserverWrapper(
                    PurchaseObserver(this@BeforeYouPayFragment, 2),
                    16,
                    false
                )
            )
            errorEvents.observe(viewLifecycleOwner,
                ObserverWrapper(
                    PurchaseObserver(this@BeforeYouPayFragment, 3),
                    16,
                    false
                )
            )
        }
        // The view model is activity-scoped, but the observer is still tied to this fragment's
        // view lifecycle.
        paymentsBottomSheetViewModel.selectEvent.observe(viewLifecycleOwner,
            ObserverWrapper(
                PurchaseObserver(this, 4),
                16,
                false
            )
        )
    }

    fun openExternalLink(
        uri: Uri,
        text: String
    ) {
        // requireActivity and requireContext throw IllegalStateException when the fragment is not
        // attached, so this must be called while it is.
        val activity = requireActivity()
        val context = requireContext()
        openInBrowser(activity, browserIntent(context), uri, BrowserFallback(text, 2))
    }

    /**
     * Builds and shows the dialog at once. The title is set only when it is non-null, and a
     * negative button is added only when negativeAction is given. The actions are wrapped with
     * listener indices 0 and 1.
     */
    fun showConfirmDialog(
        title: String?,
        message: String,
        @StringRes positiveButtonText: Int,
        positiveAction: () -> Unit,
        negativeAction: (() -> Unit)?
    ) {
        val builder = AlertDialog.Builder(requireContext())
        if (title != null) {
            builder.setTitle(title)
        }
        builder.setMessage(message)
        builder.setPositiveButton(positiveButtonText, DialogButtonClickListener(positiveAction, 0))
        if (negativeAction != null) {
            builder.setNegativeButton(2132017232, DialogButtonClickListener(negativeAction, 1))
        }
        val dialog = builder.create()
        dialog.show()
    }

    /** The helper text under a partner field: the invalid-input text while it holds an error. */
    fun helperTextFor(error: Boolean): String? = if (error) getString(R.string.milan_atm_card_invalid) else null

    /** The info icon of the registration-fee row explains the one-time fee. */
    fun onInfoWhiteIconClicked(item: OrderViewItem) {
        // The message is filled with the city name and the row's price text. The dialog is shown
        // untitled, with a single button whose action does nothing.
        val message = getString(R.string.registration_fee_info, purchaseViewModel.systemMetadata.cityName, item.priceText)
        showConfirmDialog(null, message, R.string.ok, NoOpAction, null)
    }
}
