/*
 * Shows the voucher code entry screen, binding its layout to a voucher view model scoped to this
 * fragment. It reflects that view model's submitting, can-submit, validity and validation-event
 * LiveData on the view. A code passed in the fragment arguments is filled in and submitted right
 * away. The onboarding view model is taken from the activity, so it is shared with other fragments
 * of that activity.
 */
package app.purchase

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.CreationExtras
import app.binding.VoucherCodeInputBinding
import app.profile.ui.DefaultFactoryLazy
import app.profile.ui.ObserverWrapper
import app.profile.ui.ViewModelObserverLambda
import app.profile.ui.ViewModelStoreSupplier
import app.profile.ui.ViewStateObserverLambda
import no.talrebex.jalritia.ui.onboarding.OnboardingViewModel
import no.talrebex.jalritia.ui.purchase.VoucherCodeInputViewModel
import ui.wallet.FocusListener

@Suppress("UNCHECKED_CAST")
class VoucherCodeInputFragment : Profile() {
	var binding: VoucherCodeInputBinding? = null
	val onboardingViewModel: Lazy<OnboardingViewModel> = createViewModelLazy(
		OnboardingViewModel::class,
		FragmentOwnerLambda(this, 9) as () -> ViewModelStore,
		FragmentOwnerLambda(this, 10) as () -> CreationExtras,
		FragmentOwnerLambda(this, 11) as () -> ViewModelProvider.Factory
	)
	val voucherCodeInputViewModel: Lazy<VoucherCodeInputViewModel>
	/**
	 * Each read goes through the lazy and creates the view model on first access.
	 */
	val voucherViewModel: VoucherCodeInputViewModel get() = voucherCodeInputViewModel.value

	init {
		// Index 12 returns this fragment, so the voucher view model is scoped to the fragment
		// rather than the activity.
		val fragmentProducer = FragmentOwnerLambda(this, 12)
		val owner = lazy(LazyThreadSafetyMode.NONE, ViewModelStoreSupplier(fragmentProducer, 18))
		voucherCodeInputViewModel = createViewModelLazy(
			VoucherCodeInputViewModel::class,
			ViewModelStoreLambda(owner, 6) as () -> ViewModelStore,
			ViewModelStoreLambda(owner, 7) as () -> CreationExtras,
			DefaultFactoryLazy(this, owner, 18) as () -> ViewModelProvider.Factory
		)
	}

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
		return VoucherCodeInputBinding.inflate(inflater, container, false).apply {
setViewModel(voucherViewModel)
setLifecycleOwner(getViewLifecycleOwner())
}.also {
this@VoucherCodeInputFragment.binding = it
}.getRoot()

	}

	override fun onDestroyView() {
		// Dropped so the fragment keeps no views once its view is destroyed.
		binding = null
super.onDestroyView()
	}

	override fun onViewCreated(view: View, bundle: Bundle?) {
		super.onViewCreated(view, bundle)
		// Without a binding there is no view to wire, so nothing below runs, including the submit
		// driven by the arguments.
		val binding = binding ?: return
		binding.toolbar.setNavigationOnClickListener { voucherViewModel.submitVoucher() }
		binding.voucherCodeField.setOnFocusChangeListener(FocusListener(1, this))
		// Mode 0 shows the button's loading state on true, and mode 1 sets whether the button is
		// enabled.
		voucherViewModel.isSubmitting.observe(getViewLifecycleOwner(), ObserverWrapper(LoadingStateObserver(binding, 0), 24, false))
		voucherViewModel.canSubmit.observe(getViewLifecycleOwner(), ObserverWrapper(LoadingStateObserver(binding, 1), 24, false))
		voucherViewModel.isVoucherValid.observe(getViewLifecycleOwner(), ObserverWrapper(ViewStateObserverLambda(binding, 12, this), 24, false))
		voucherViewModel.validationEvents.observe(getViewLifecycleOwner(), ObserverWrapper(ViewModelObserverLambda(15, this), 24, false))
		val arguments = arguments
		if (arguments != null) {
			val viewModel = voucherViewModel
			val voucherCode = arguments.getString("ARG_VOUCHER_CODE", "")
			// Missing or whitespace-only codes are skipped, so submitVoucher runs only when a
			// non-blank code was passed.
			if (!voucherCode.isBlank()) {
				viewModel.voucherCode.setValue(voucherCode)
				viewModel.submitVoucher()
			}
		}
	}

}
