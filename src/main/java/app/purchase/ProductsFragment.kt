/*
 * Shows the product list screen. It binds a fragment-scoped products view model to the layout,
 * feeds that model's product items into the adapter, and sends the buy button to voucher code
 * input through the activity-scoped onboarding view model. The binding exists only between
 * onCreateView and onDestroyView, and onViewCreated relies on it being set.
 */
package app.purchase

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.ProductsBinding
import app.onboarding.VoucherCodeInput
import no.talrebex.jalritia.ui.onboarding.OnboardingViewModel
import no.talrebex.jalritia.ui.purchase.ProductsViewModel

class ProductsFragment : BaseProductsFragment() {

    /**
     * Public so the adapter can drive navigation. It is scoped to the activity so its state is
     * shared across onboarding screens.
     */
    val onboardingViewModel: Lazy<OnboardingViewModel> = activityViewModels<OnboardingViewModel>()
    private val productsViewModel: Lazy<ProductsViewModel> =
        viewModels<ProductsViewModel>()
    /**
     * Lives as long as the fragment, not its view, so it is detached from the list in
     * onDestroyView to avoid keeping the old view tree.
     */
    private val adapter = ProductsAdapter(this)
    private var binding: ProductsBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = ProductsBinding.inflate(inflater, container, false)
        binding.setViewModel(productsViewModel.value)
        binding.setLifecycleOwner(viewLifecycleOwner)
        this.binding = binding
        return binding.root
    }

    override fun onDestroyView() {
        binding?.run { mProductsList.adapter = null }
        binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.run {
            mToolbar.setNavigationOnClickListener { navigateUp() }
            mProductsList.run {
                layoutManager = LinearLayoutManager(context)
                addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL))
                adapter = this@ProductsFragment.adapter
            }

            mBuyButton.setOnClickListener {
                onboardingViewModel.value.navigation.value =
                    VoucherCodeInput(null, onboardingViewModel.value.authRepository.hasApiToken())
            }
        }
        // Observing with the view lifecycle stops updates once the view is destroyed and restarts
        // them for a recreated view.
        productsViewModel.value.productItems.observe(viewLifecycleOwner) { adapter.submitList(it) }
    }
}
