package no.talrebex.jalritia.ui.custom

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import no.talrebex.jalritia.R
import no.talrebex.jalritia.model.PaymentMethodType
import app.paymentmethods.PaymentMethodItem
import app.jalritia.util.SingleLiveEvent

/**
 * Maps the available payment types to list items that carry an icon and a label.
 */
class PaymentsBottomSheetViewModel: ViewModel() {
    fun updatePaymentMethods(availablePaymentMethods: List<PaymentMethodType>) {
        // Only CARD and BLIK become items. Any other type is dropped, so the list can be shorter
        // than the input or empty.
        val newPaymentMethods = availablePaymentMethods.mapNotNull {
            when (it) {
                PaymentMethodType.CARD -> PaymentMethodItem(R.drawable.ic_logo_card_payment, R.string.standard_payment_label_card, PaymentMethodType.CARD)
                PaymentMethodType.BLIK -> PaymentMethodItem(R.drawable.ic_logo_blik, R.string.standard_payment_label_blik, PaymentMethodType.BLIK)
                else -> null
            }
        }
        // Replaces the whole list. An empty input publishes an empty list rather than keeping the
        // previous one.
        paymentMethods.value = newPaymentMethods
    }

    val paymentMethods = MutableLiveData<List<PaymentMethodItem>>()

    val dismissEvent = SingleLiveEvent<Unit>()

    val selectEvent = SingleLiveEvent<PaymentMethodType>()
}
