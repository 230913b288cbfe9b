/*
 * Maps an order type to its string resource as an AlertMessage, then resolves that message to
 * text.
 */
package app.profile.payments

import android.content.Context
import messages.AlertMessage
import no.talrebex.jalritia.R
import no.talrebex.jalritia.model.OrderType

/** The order type as the payment rows title it. */
fun OrderType.toTextWithFormat(): AlertMessage = AlertMessage(
    when (this) {
        // With no else branch, each new order type needs its own string before this compiles.
        OrderType.REGISTRATION_FEE -> R.string.order_type_registration_fee
        OrderType.UNKNOWN -> R.string.order_type_other
    }
)

fun OrderType.toReadableText(context: Context): String = toTextWithFormat().resolve(context)
