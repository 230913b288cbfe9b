/*
 * A function object that runs one fixed reaction on a BeforeYouPayViewModel, chosen by the index
 * given at construction. The reactions set the order-line flag, forward input changes, decide
 * whether the renewal option shows, set the payment button's action, text and enabled state,
 * observe a product, emit a purchase event, and build the order rows. Index 14 returns the product
 * observation, and any index not listed returns the row list. Every other index returns Unit.
 */
package app.purchase

import app.collections.orderItemsOf
import app.text.TextResource

import no.talrebex.jalritia.R
import no.talrebex.jalritia.model.OrderLineType
import no.talrebex.jalritia.model.Product
import no.talrebex.jalritia.model.ProductId
import no.talrebex.jalritia.model.SubscriptionOrder
import no.talrebex.jalritia.ui.purchase.BeforeYouPayViewModel

class BeforeYouPayHandler(
    private val viewModel: BeforeYouPayViewModel,
    private val index: Int
) : (Any?) -> Any? {

    /**
     * ex is cast to the type that each index expects, so passing the wrong type throws
     * ClassCastException.
     */
    override fun invoke(ex: Any?): Any? {
        when (index) {
            0 -> {
                // A null order, or one without lines, sets the flag to false.
                val order = ex as SubscriptionOrder?
                viewModel.hasOrderLines.value = !order?.orderLines.isNullOrEmpty()
            }
            // Indices 1 to 5 share one reaction, so several sources can feed the same
            // recomputation.
            1, 2, 3, 4, 5 -> viewModel.onOrderInputsChanged()
            6 -> {
                val product = ex as Product?
                val renewOptMethod = product?.renewOptMethod
                // Ordinal lookup generated for the renewal method switch
                val mapped = if (renewOptMethod == null) {
                    -1
                } else {
                    // A null method maps to -1. Only mapped values 1 and 2 show the renewal
                    // option; all others hide it.
                    RenewOptMethodMapping.ordinals[renewOptMethod.ordinal]
                }
                viewModel.showRenewalOption.value = mapped == 1 || mapped == 2
            }
            7, 8, 9 -> viewModel.onProductInputsChanged()
            10, 11 -> viewModel.onUserInputsChanged()
            12 -> {
                val buttonState = viewModel.paymentButtonState
                // The "!!" throws if the button state has never been set. copy keeps every field
                // except the action and the text.
                val state = buttonState.value!!
                val order = viewModel.subscriptionOrder.value
                val totalAmountDiscounted =
                    order?.discount?.totalAmountDiscounted ?: order?.amount ?: 0.0
                buttonState.value = state.copy(
                    action = PurchaseButtonAction.COMPLETE_PURCHASE,
                    text = TextResource(
                        2132017221,
                        arrayOf(viewModel.currencyFormatter.format(totalAmountDiscounted))
                    )
                )
            }
            13 -> {
                // The "!!" throws on null. true disables the button and false enables it, leaving
                // the other fields unchanged.
                val loading = ex as Boolean?
                if (loading!!) {
                    val buttonState = viewModel.paymentButtonState
                    buttonState.value = buttonState.value!!.copy(enabled = false)
                } else {
                    val buttonState = viewModel.paymentButtonState
                    buttonState.value = buttonState.value!!.copy(enabled = true)
                }
            }
            14 -> {
                val productId = ex as ProductId?
                return viewModel.productRepository.observeProduct(productId!!)
            }
            // Only true emits the event, false does nothing, and null makes the cast throw.
            15 -> if (ex as Boolean) {
                viewModel.purchaseEvent.value = PurchaseEvent(2)
            }
            else -> with(viewModel) {
                // Reached by every index not listed above, for example 16. A null or empty line
                // list returns an empty list directly.
                val lines = subscriptionOrder.value?.orderLines
                if (lines.isNullOrEmpty()) {
                    return emptyList<Any>()
                }
                val discountItems = mutableListOf<Any>()
                // Only the first registration-fee line is used. Its row comes first, followed by
                // its discount row when it has one.
                lines.firstOrNull { it.type == OrderLineType.REGISTRATION_FEE }?.let { firstFee ->
                    discountItems.add(
                        OrderViewItem(
                            2131231072,
                            firstFee.orderLineTitle,
                            currencyFormatter.format(firstFee.totalAmount),
                            firstFee.discount != null,
                            isDisabled = true,
                            2131231041
                        )
                    )
                    firstFee.discount?.let {
                        discountItems.add(
                            toDiscountItem(it)
                        )
                    }
                }
                // Subscription rows always follow the fee rows, whatever their order in the list.
                // For example, lines [discounted SUBSCRIPTION, REGISTRATION_FEE] give [fee,
                // subscription, subscription discount].
                lines.firstOrNull { it.type == OrderLineType.SUBSCRIPTION }?.let { next ->
                    discountItems.add(
                        OrderViewItem(
                            R.drawable.ic_arrow_right,
                            next.orderLineTitle,
                            currencyFormatter.format(next.totalAmount),
                            next.discount != null
                        )
                    )
                    next.discount?.let { discount ->
                        discountItems.add(
                            toDiscountItem(discount)
                        )
                    }
                }
                // When neither line type is present, orderItemsOf receives an empty list.
                return orderItemsOf(discountItems)
            }
        }
        return Unit
    }
}
