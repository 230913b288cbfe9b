/*
 * Renders product list items as rows and turns their button taps into navigation on the
 * activity-scoped onboarding view model, which it reaches through the owning fragment. Rows are
 * diffed by a shared item callback, so the fragment only has to submit new lists. The purchase tap
 * records the chosen product and clears any voucher before it navigates, so later screens read a
 * consistent selection.
 */
package app.purchase

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import app.binding.ListItemProductBinding
import app.onboarding.HelpScreen
import app.onboarding.PaymentMethodSelection
import app.onboarding.ProductDetails
import app.profile.payments.ItemDiffCallback

class ProductsAdapter(private val onProductClickListener: ProductsFragment) :
    ListAdapter<ProductListItemUi, ProductViewHolder>(DIFF_CALLBACK) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProductViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = ListItemProductBinding.inflate(inflater, parent, false)
        return ProductViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ProductViewHolder, position: Int) {
        val item = getItem(position)
        val listener = onProductClickListener
        with(holder.binding) {
            titleView.text = item.title
            priceView.text = item.formattedPrice
            // A hidden price (a zero price, per the mapper) is removed from layout rather than
            // left as blank space.
            priceView.visibility = when (item.isPriceVisible) {
                true -> View.VISIBLE
                false -> View.GONE
            }
            detailsButton.setOnClickListener {
                listener.onboardingViewModel.value.navigation.value =
                    ProductDetails(item.productId, fromRedeem = false)
            }

            purchaseButton.setText(item.purchaseButtonTextResId)
            purchaseButton.setOnClickListener {
                // Each value is written both to the view model field and to the saved state
                // handle, so the selection also survives process recreation. A voucher from an
                // earlier flow is dropped so it cannot apply to this product.
                listener.onboardingViewModel.value.apply {
                    voucherCode = null
                    savedStateHandle.remove<String>("VOUCHER_CODE")
                    productId = item.productId
                    savedStateHandle["PRODUCT_ID"] = item.productId.value
                    navigation.value =
                        if (isNewUser) HelpScreen else PaymentMethodSelection(redeem = false)
                }
            }
        }
    }

    companion object {
        @Suppress("UNCHECKED_CAST")
        private val DIFF_CALLBACK = ItemDiffCallback(3) as DiffUtil.ItemCallback<ProductListItemUi>
    }
}
