/*
 * Shows the screen confirming a valid voucher code. It inflates the data binding and fills the
 * voucher view model's description from the onboarding view model's voucher code and product. It
 * then wires the toolbar and two buttons to OnboardingClickListener2 selectors 0, 1 and 2. The
 * binding is held only between onCreateView and onDestroyView. The onboarding view model is
 * activity-scoped and so outlives this fragment, while the voucher view model belongs to this
 * fragment.
 */
package app.purchase

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import app.binding.VoucherCodeValidBinding
import no.talrebex.jalritia.model.Product
import no.talrebex.jalritia.ui.onboarding.OnboardingViewModel
import no.talrebex.jalritia.ui.purchase.VoucherCodeValidViewModel

class VoucherCodeValidFragment : VoucherCodeValidFragmentBase() {
    private var binding: VoucherCodeValidBinding? = null
    val onboardingViewModel: OnboardingViewModel by activityViewModels()
    val voucherViewModel: VoucherCodeValidViewModel by viewModels()

    override fun onCreateView(inflater: LayoutInflater, group: ViewGroup?, bundle: Bundle?): View? {
        val x = VoucherCodeValidBinding.inflate(inflater, group, false)
        x.viewModel = voucherViewModel
        // The view lifecycle owner makes bound LiveData stop updating once the view is destroyed,
        // even if the fragment itself lives on.
        x.lifecycleOwner = viewLifecycleOwner
        binding = x
        return x.root
    }

    override fun onDestroyView() {
        // Clearing the reference releases the view hierarchy, so code running after this point
        // sees a null binding.
        binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        // Returns early when no binding exists, which skips all listener setup.
        val binding = binding ?: return
        binding.toolbar.setNavigationOnClickListener(OnboardingClickListener2(this, 0))
        val voucher = onboardingViewModel.voucherCode
        val productId = onboardingViewModel.productId
        if (voucher != null && productId != null) {
            val value = voucherViewModel
            // The product is looked up by its raw id value, and a missing product leaves the name
            // empty rather than skipping the description.
            val product: Product? = value.productsRepository.getProduct(productId.value)
            val name = product?.name ?: ""
            // The string resource is formatted with the voucher first and the product name second.
            value.description.setValue(value.resourcesProvider.getString(arrayOf(voucher, name), 2132018163))
        } else {
            // Both voucher and product id are required. The listeners below are still attached
            // after navigateUp.
            navigateUp()
        }
        binding.productDetailsButton.setOnClickListener(OnboardingClickListener2(this, 1))
        binding.continueButton.setOnClickListener(OnboardingClickListener2(this, 2))
    }
}
