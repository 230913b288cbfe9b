/*
 * Handles values delivered to the orders screen and picks the action by kind. The value can be an
 * order list for the adapter, a payoff summary for the unpaid warning, or a toast message given as
 * a resource id or as text; any other kind opens the payment methods screen.
 */
package app.profile.payments

import android.widget.Toast
import no.talrebex.jalritia.R
import no.talrebex.jalritia.model.OrderInfo
import no.talrebex.jalritia.ui.profile.ProfileActivity

internal class FragmentResultHandler(private val fragment: OrdersInfoFragment, private val kind: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                fragment.adapter.submitList(value as List<OrderInfo>?)
            }
            1 -> {
                // The summary amount both picks the plural form and fills the first placeholder,
                // and the formatted total fills the second. Nothing is set while the binding is
                // null.
                val payoffSummary = value as PayoffSummary?
                fragment.binding?.unpaidOrdersWarning?.let { view ->
                    view.text = view.context.resources.getQuantityString(
                        R.plurals.app_payment_unpaid_warning,
                        payoffSummary!!.amount,
                        payoffSummary.amount,
                        fragment.currencyFormatter.format(payoffSummary.totalAmount)
                    )
                }
            }
            2 -> {
                val contextValue = fragment.getContext()
                // Neither toast case shows anything once the fragment has no context.
                val msgResId = (value as Number).toInt()
                contextValue?.let { 
                    Toast.makeText(it, msgResId, Toast.LENGTH_LONG).show() 
                }
            }
            3 -> {
                val contextValue = fragment.getContext()
                val msgValue = value as String
                contextValue?.let { 
                    Toast.makeText(it, msgValue, Toast.LENGTH_LONG).show() 
                }
            }
            else -> {
                ((fragment.getActivity()) as ProfileActivity).showFragment(PaymentMethodFragment(), "PaymentMethods")
            }
        }
        Unit
    }
}
