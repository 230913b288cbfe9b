/*
 * A single function object whose behavior is picked by the mode given at construction, with every
 * branch acting on the same BeforeYouRedeemViewModel. Mode 0 takes a nullable Product and sets
 * acceptedTerms. Modes 1 to 3 each call updateState. Mode 4 maps a ProductId to what the
 * repository's observeProduct returns. Any other mode takes a Boolean and calls onRedeemClicked
 * only when it is false. Every branch but mode 4 returns Unit.
 */
package app.purchase

import no.talrebex.jalritia.model.Product
import no.talrebex.jalritia.model.ProductId
import no.talrebex.jalritia.model.ProductRenewalOptMethod
import no.talrebex.jalritia.ui.purchase.BeforeYouRedeemViewModel

class BeforeYouRedeemCallback(private val model: BeforeYouRedeemViewModel, private val mode: Int) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        when (mode) {
            0 -> {
                val product = p1 as Product?
                val m1 = model
                val renewOptMethod = product?.renewOptMethod
                // Only products with an opt-in or opt-out renewal method offer the choice
                val z = when (renewOptMethod) {
                    ProductRenewalOptMethod.OPT_IN, ProductRenewalOptMethod.OPT_OUT -> true
                    else -> false
                }
                // Example: a null product gives a null renewOptMethod, falls to else and stores
                // false.
                m1.acceptedTerms.setValue(z)
                return Unit
            }
            1 -> {
                val m1 = model
                BeforeYouRedeemViewModel.updateState(m1)
                return Unit
            }
            2 -> {
                val m1 = model
                BeforeYouRedeemViewModel.updateState(m1)
                return Unit
            }
            3 -> {
                val m1 = model
                BeforeYouRedeemViewModel.updateState(m1)
                return Unit
            }
            4 -> {
                val p = p1 as ProductId?
                val m1 = model
                // A null ProductId throws through !! before the repository is reached.
                return m1.productsRepository.observeProduct(p!!.value)
            }
            else -> {
                // Every mode outside 0 to 4 lands here, and the cast throws unless the argument is
                // a non-null Boolean.
                val p = p1 as Boolean
                if (!p) {
                    val m1 = model
                    m1.onRedeemClicked()
                }
                return Unit
            }
        }
    }
}
