/*
 * Dialog fragment screen for the user's payment card and wallet. View model LiveData drive the two
 * banners. Banner taps become view model flows or items posted on the view model's events
 * LiveData. A single observer maps those items to web views, fragment results, toasts,
 * confirmation dialogs or the wallet top-up screen. A card update finished in the web view reports
 * back through a fragment result under PAYMENT_METHOD_WEB_UPDATE_REQUEST, which triggers
 * isCardUpdated. Each time the fragment resumes, user and local data are refreshed and an invoice
 * update notification is sent.
 */
package app.profile.payments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewModelScope
import databinding.PaymentMethodBinding
import kotlinx.coroutines.launch
import no.talrebex.jalritia.R
import no.talrebex.jalritia.ui.profile.ProfileActivity
import no.talrebex.jalritia.ui.profile.payments.PaymentMethodViewModel
import ui.wallet.WalletTopUpFragment
import app.fragment.PaymentWebFragment

/**
 * Shows the user's payment card and wallet banners and handles their actions.
 */
class PaymentMethodFragment : InjectableDialogFragment() {
    /**
     * The view model is scoped to this fragment and created on first access through viewModel.
     */
    private val viewModelProvider: Lazy<PaymentMethodViewModel> = viewModels()
    /**
     * The binding is non-null only between onCreateView and onDestroyView, which is why every use
     * goes through a safe call.
     */
    private var binding: PaymentMethodBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The result bundle is ignored: any result under this key counts as a card update.
        setFragmentResultListener(PAYMENT_METHOD_WEB_UPDATE_REQUEST) { _, _ ->
            viewModel.isCardUpdated.trigger()
        }

        lifecycleScope.launch {
            // The block restarts on every return to RESUMED and is cancelled when the fragment
            // drops below it, so data is refreshed each time the screen comes back to the front.
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                // refresh this page's ViewModel and notify invoice update needed
                viewModel.refreshUserAndLocalData()
                viewModel.sendNotifyInvoiceUpdateEvent()
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The layout is not attached to container here, because the fragment attaches the returned
        // root itself.
        return PaymentMethodBinding.inflate(inflater, container, false).also { binding = it }.root
    }

    override fun onDestroyView() {
        // Clearing the binding keeps views from outliving the view lifecycle; the observers below
        // are tied to viewLifecycleOwner for the same reason.
        binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding?.toolbar?.setNavigationOnClickListener { parentFragmentManager.popBackStack() }

        viewModel.cardState.observe(viewLifecycleOwner) { state ->
            binding?.cardBanner?.setViewState(state)
        }
        binding?.cardBanner?.cardBannerEvent?.observe(viewLifecycleOwner) { event ->
            when (event) {
                // The flow is launched in viewModelScope, so it keeps running even if the view is
                // destroyed partway through.
                CardBannerAction.Add -> viewModel.viewModelScope.launch { viewModel.startCardUpdateFlow() }
                CardBannerAction.Remove -> {
                    val action = viewModel.cardState.value?.secondaryButtonAction
                    // Remove acts only when the secondary action is CARD_DELETE; it then shows the
                    // card removal prompt handled below.
                    if (action == PaymentMethodAction.CARD_DELETE) {
                        viewModel.events.value = PaymentPendingResult.INSTANCE
                    }
                }
            }
        }

        viewModel.walletState.observe(viewLifecycleOwner) { state ->
            binding?.setLoading(state.isVisible)
            if (state.isVisible) {
                binding?.walletBanner?.setViewState(state)
            }
            // Applies the pending binding changes now instead of on the next frame.
            binding?.executePendingBindings()
        }
        binding?.walletBanner?.walletBannerEvent?.observe(viewLifecycleOwner) { event ->
            val action = viewModel.walletState.value
            when (event) {
                WalletBannerAction.Primary -> {
                    // Any other action, or a missing state, ends this event without doing
                    // anything.
                    when (action?.primaryButtonAction) {
                        WalletFeature.WALLET_ENABLE -> viewModel.viewModelScope.launch { viewModel.startWalletEnableFlow() }
                        // WALLET_TOP_UP goes through PaymentCancelledResult, which the events
                        // observer turns into opening WalletTopUpFragment.
                        WalletFeature.WALLET_TOP_UP -> viewModel.events.value = PaymentCancelledResult.INSTANCE
                        else -> return@observe
                    }
                }
                WalletBannerAction.Secondary -> {
                    // Only WALLET_DISABLE reacts; it shows the wallet disable prompt.
                    if (action?.secondaryButtonAction == WalletFeature.WALLET_DISABLE) {
                        viewModel.events.value = PaymentSuccessResult.INSTANCE
                    }
                }
            }
        }

        viewModel.events.observe(viewLifecycleOwner) { event ->
            when (event) {
                is OpenWebViewEvent -> {
                    val activity = requireActivity() as ProfileActivity
                    val webFragment = PaymentWebFragment()
                    webFragment.arguments = Bundle().apply {
                        putString("ARG_WEB_URL", event.redirectUrl)
                        // This request key must match the listener registered in onCreate, or the
                        // finished card update is never picked up.
                        putString("ARG_REQUEST_KEY", PAYMENT_METHOD_WEB_UPDATE_REQUEST)
                    }
                    webFragment.show(activity.supportFragmentManager, "PaymentCardUpdateWeb")
                }
                is PaymentCardUpdateResult -> {
                    // Passes on whether the card was updated to whoever listens for
                    // PaymentMethodUpdateRequest.
                    setFragmentResult(
                        "PaymentMethodUpdateRequest",
                        bundleOf("KEY_PAYMENT_METHOD_UPDATED" to event.isUpdated)
                    )
                }
                is ShowToastEvent -> {
                    Toast.makeText(requireContext(), event.formattedText.resolve(requireContext()), Toast.LENGTH_SHORT).show()
                }
                is PaymentPendingResult -> {
                    // Card removal runs in lifecycleScope, so it is cancelled if the fragment is
                    // destroyed.
                    AlertDialog.Builder(requireContext())
                        .setMessage(getString(R.string.card_delete_prompt))
                        .setPositiveButton(R.string.invoice_pending_payment_result_ok) { _, _ ->
                            lifecycleScope.launch { viewModel.removeCard() }
                        }
                        .setNegativeButton(R.string.cancel) { _, _ ->
                            // no need to do anything except dismiss the modal
                        }
                        .show()
                }
                is PaymentFailedResult -> {
                    // PaymentFailedResult and PaymentCancelledResult both open the wallet top-up
                    // screen.
                    val activity = requireActivity() as ProfileActivity
                    activity.showFragment(WalletTopUpFragment(), "WalletTopUp")
                }
                is PaymentCancelledResult -> {
                    val activity = requireActivity() as ProfileActivity
                    activity.showFragment(WalletTopUpFragment(), "WalletTopUp")
                }
                is PaymentSuccessResult -> {
                    // OK turns the wallet off; Cancel only dismisses.
                    AlertDialog.Builder(requireContext())
                        .setMessage(getString(R.string.wallet_disable_prompt))
                        .setPositiveButton(R.string.invoice_pending_payment_result_ok, PaymentMethodDialogClickListener(this, 0))
                        .setNegativeButton(R.string.cancel) { _, _ ->
                            // no need to do anything except dismiss the modal
                        }
                        .show()
                }
            }
        }
    }

    /**
     * Resolves the lazy provider, so every access returns the same instance.
     */
    val viewModel: PaymentMethodViewModel
        get() = viewModelProvider.value

    companion object {
        // Request key for the result of the card update web view
        private const val PAYMENT_METHOD_WEB_UPDATE_REQUEST = "PaymentMethodWebUpdateRequest"
    }
}
