package app.paymentmethods

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import no.talrebex.jalritia.model.PaymentMethodType

/** One payment method of the payment bottom sheet: its logo, its label and the type it selects. */
data class PaymentMethodItem(
    @DrawableRes val icon: Int,
    @StringRes val label: Int,
    val type: PaymentMethodType,
)
