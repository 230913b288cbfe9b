/*
 * Sets up the screen shown before a voucher is redeemed by binding the layout to a redeem view
 * model scoped to this fragment and styling the toolbar and subtitle. It then copies the product
 * id and voucher code held by the onboarding view model into the redeem view model and launches
 * the redeem coroutine in its scope. If either value is missing, it navigates up instead of
 * redeeming. Navigation events from the redeem view model are observed for the life of the view.
 */
package app.purchase

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.CreationExtras
import app.binding.BeforeYouRedeemBinding
import app.profile.ui.DefaultFactoryLazy
import app.profile.ui.FragmentViewModelSupplier
import app.profile.ui.ObserverWrapper
import app.profile.ui.ViewModelObserverLambda
import app.profile.ui.ViewModelStoreSupplier
import webpages.EmbeddedWebPages
import kotlinx.coroutines.launch
import no.talrebex.jalritia.model.ProductId
import no.talrebex.jalritia.ui.onboarding.OnboardingViewModel
import no.talrebex.jalritia.ui.purchase.BeforeYouRedeemViewModel

@Suppress("UNCHECKED_CAST")
class BeforeYouRedeemFragment : ProductRenewalPending2() {
	var binding: BeforeYouRedeemBinding? = null
	val onboardingViewModel: Lazy<OnboardingViewModel> = createViewModelLazy(
		OnboardingViewModel::class,
		FragmentViewModelSupplier(this, 27) as () -> ViewModelStore,
		FragmentViewModelSupplier(this, 28) as () -> CreationExtras,
		FragmentViewModelSupplier(this, 29) as () -> ViewModelProvider.Factory
	)
	val beforeYouRedeemViewModel: Lazy<BeforeYouRedeemViewModel>

	init {
		// Index 0 makes the producer return this fragment, so the redeem view model's store and
		// extras come from an owner resolved from the fragment on first access.
		val fragmentProducer = FragmentOwnerLambda(this, 0)
		val owner = lazy(LazyThreadSafetyMode.NONE, ViewModelStoreSupplier(fragmentProducer, 15))
		beforeYouRedeemViewModel = createViewModelLazy(
			BeforeYouRedeemViewModel::class,
			ViewModelStoreLambda(owner, 0) as () -> ViewModelStore,
			ViewModelStoreLambda(owner, 1) as () -> CreationExtras,
			DefaultFactoryLazy(this, owner, 15) as () -> ViewModelProvider.Factory
		)
	}

	var viewHelper: EmbeddedWebPages? = null

	/** Without a product or a voucher there is nothing to redeem: back to the previous screen. */
	private fun finishWithoutProduct() = navigateUp()
	
	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
		// Reading the lazy view model here creates it, and the view lifecycle owner lets
		// data-bound LiveData update the layout.
		return BeforeYouRedeemBinding.inflate(inflater, container, false).apply{this.setLifecycleOwner(getViewLifecycleOwner())}.apply{this.setViewModel(beforeYouRedeemViewModel.value)}.also {
		this@BeforeYouRedeemFragment.binding = it
}.getRoot()

	}

	override fun onDestroyView() {
		super.onDestroyView()
// Cleared so the fragment holds no views between onDestroyView and the next onCreateView, which is
// why readers of binding null-check it.
this.binding = null
	}

	override fun onViewCreated(view: View, bundle: Bundle?) {
		super.onViewCreated(view, bundle)
val binding = this.binding
val onboardingViewModelFactory = onboardingViewModel
if (binding != null) {
val toolbar = binding.toolbar
if (toolbar != null) {
// New and returning users get different navigation icons and content descriptions.
if (onboardingViewModelFactory.value.isNewUser) {
toolbar.setNavigationIcon(2131231024)
toolbar.setNavigationContentDescription(getString(2132017257))
} else {
toolbar.setNavigationIcon(2131230995)
toolbar.setNavigationContentDescription(getString(2132017202))
}
toolbar.setNavigationOnClickListener { navigateUp() }
}
}
val binding2 = this.binding
if (binding2 != null) {
val subtitle = binding2.subtitleText
// Bit 8 is ORed in, so flags already set on the subtitle stay set.
subtitle.setPaintFlags(subtitle.getPaintFlags()or 8)
}
val onboarding = onboardingViewModelFactory.value
// Both values must be present before redeeming, and returning here also skips registering the
// navigation observer.
if (onboarding.productId == null || onboarding.voucherCode == null) {
finishWithoutProduct()
return
}
val redeemViewModel = beforeYouRedeemViewModel.value
val productId = onboarding.productId!!
val str = onboarding.voucherCode!!
// The id is set on the view model before the launch below, which receives the same id value.
redeemViewModel.productId.setValue(productId.value)
redeemViewModel.redeemCode = str
redeemViewModel.viewModelScope.launch(block = RedeemCodeSuspendLambda(redeemViewModel, productId.value))
beforeYouRedeemViewModel.value.navigationEvent.observe(getViewLifecycleOwner(), ObserverWrapper(ViewModelObserverLambda(12, this), 18, false))
}

}
