/*
 * Shows a product's details screen by inflating a data-bound layout tied to a
 * ProductDetailsViewModel and rendering that view model's LiveData. The fragment feeds the view
 * model the product id and redeem flag from its arguments. Observers then fill the description
 * from details, the toolbar title from productTitle, and a column of price rows from
 * vehiclePricing. The binding exists only between onCreateView and onDestroyView, so every
 * observer and listener reaches it through a null-checked reference.
 */
package app.purchase

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.viewModels
import androidx.databinding.DataBindingUtil
import io.noties.markwon.Markwon
import app.binding.ProductDetailsBinding
import app.binding.ProductDetailsBindingImpl
import app.station.PriceMatrixLineView
import no.talrebex.jalritia.R
import no.talrebex.jalritia.model.ProductId
import no.talrebex.jalritia.ui.purchase.ProductDetailsViewModel

class ProductDetailsFragment : ProductRenewalScheduled2() {

    private val productViewModel by viewModels<ProductDetailsViewModel>()
    /**
     * Set in onCreateView and cleared in onDestroyView, so it is null whenever no view exists.
     */
    private var binding: ProductDetailsBinding? = null

    lateinit var richTextRenderer: Markwon

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        // The root is not attached here because the fragment manager adds the returned view to the
        // container itself.
        val newBinding = DataBindingUtil.inflate<ProductDetailsBinding>(inflater, 2131624031, container, false)
        // Hands the view model to the layout and marks it dirty so the bindings are re-evaluated
        val bindingImpl = newBinding as ProductDetailsBindingImpl
        bindingImpl.viewModel = productViewModel
        synchronized(bindingImpl) {
            // OR-ing sets this bit without clearing any other pending dirty bits.
            bindingImpl.dirtyFlags = bindingImpl.dirtyFlags or 2L
        }
        bindingImpl.notifyPropertyChanged(40)
        bindingImpl.requestRebind()
        // Without a lifecycle owner, LiveData used in layout expressions would not update the
        // views.
        newBinding.setLifecycleOwner(viewLifecycleOwner)
        binding = newBinding
        return newBinding.root
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Builds the rich text renderer
        val context = view.context
        // Recreated on every view creation; since it is lateinit, reading it before onViewCreated
        // throws.
        richTextRenderer = Markwon.create(context)

        binding?.let {
            it.toolbar?.setNavigationOnClickListener { navigateUp() }
        }

        requireArguments().let {
            // A missing product id falls back to an empty string, and a missing redeem flag falls
            // back to false.
            productViewModel.productIdInput.value = it.getString("ARG_PRODUCT_ID", "")
            productViewModel.hidePrice.value = it.getBoolean("ARG_FROM_REDEEM")
        }

        // Null details emissions are ignored, so the previous description stays on screen.
        productViewModel.details.observe(viewLifecycleOwner) {
            binding?.let { theBinding ->
                it?.let { productDetailsUi ->
                    val designFontSize = resources.getDimension(R.dimen.description_text_size)
                    val textColor = ResourcesCompat.getColor(resources, R.color.black, null)
                    theBinding.description.parseHtml(productDetailsUi.productDescription, designFontSize, textColor)
                }
            }
        }

        productViewModel.productTitle.observe(viewLifecycleOwner) { title ->
            binding?.let { theBinding -> theBinding.toolbar?.title = title }
        }

        // Per vehicle category its name, then its reservation lines where it can be reserved and its
        // trip lines (the docking fee first), as the station sheet shows its prices.
        val priceLines = view.findViewById<LinearLayout>(R.id.productPriceLines)
        productViewModel.vehiclePricing.observe(viewLifecycleOwner) { categories ->
            priceLines.removeAllViews()
            categories.forEach { category ->
                priceLines.addView(TextView(context).apply {
                    text = category.name
                    setCompoundDrawablesRelativeWithIntrinsicBounds(category.icon, 0, 0, 0)
                })
                // E.g. a non-reservable category with two trip lines shows its name plus two rows;
                // a reservable one with one reservation line and two trip lines shows three.
                val lines = (if (category.isReservable) category.reservationLines else emptyList()) + category.tripLines
                lines.forEach { line -> priceLines.addView(PriceMatrixLineView(context).apply { setPriceMatrixLine(line) }) }
            }
        }
    }

}
