/*
 * Holds the offered payment methods and the one-shot events of a payment bottom sheet.
 * updatePaymentMethods turns the offered types into items with icon, label and type, and publishes
 * them through paymentMethods. Each outcome has its own event; paymentFailed and linkReceived also
 * fire dismissEvent, so the sheet closes after either.
 */
package no.talrebex.jalritia.ui.custom

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import no.talrebex.jalritia.R
import no.talrebex.jalritia.model.PaymentMethodType
import app.paymentmethods.PaymentMethodItem
import app.jalritia.util.SingleLiveEvent
import no.talrebex.jalritia.model.WalletError
import ui.wallet.AlertMessage
import ui.wallet.PaymentMethodsState

class PaymentsBottomSheetViewModel: ViewModel() {
    fun updatePaymentMethods(availablePaymentMethods: List<PaymentMethodType>) {
        // Only CARD and BLIK become items and any other type is dropped, so an offer such as
        // [CARD, X, BLIK] gives two items and one with only other types gives an empty list.
        val newPaymentMethods = availablePaymentMethods.mapNotNull {
            when (it) {
                PaymentMethodType.CARD -> PaymentMethodItem(R.drawable.ic_logo_card_payment, R.string.standard_payment_label_card, PaymentMethodType.CARD)
                PaymentMethodType.BLIK -> PaymentMethodItem(R.drawable.ic_logo_blik, R.string.standard_payment_label_blik, PaymentMethodType.BLIK)
                else -> null
            }
        }
        // This is a LiveData setValue, so the method must be called on the main thread.
        paymentMethods.value = newPaymentMethods
    }

    val paymentMethods = MutableLiveData<List<PaymentMethodItem>>()

    // true when the sheet closes, so that the screen below hides its keyboard
    val dismissEvent = SingleLiveEvent<Boolean>()

    val selectEvent = SingleLiveEvent<PaymentMethodType>()

    val paymentLink = SingleLiveEvent<String>()
    val paymentError = SingleLiveEvent<WalletError>()
    val confirmation = SingleLiveEvent<AlertMessage>()

    // the methods the order offers; more than one asks the user to choose
    fun paymentMethodSelectionAvailable(state: PaymentMethodsState) = updatePaymentMethods(state.availablePaymentMethods)

    fun paymentFailed(error: WalletError) {
        // The error is set before dismissEvent, so observers get the error first and the close
        // second.
        paymentError.value = error
        dismissEvent.value = true
    }

    fun linkReceived(url: String) {
        paymentLink.value = url
        dismissEvent.value = true
    }

    fun showConfirmationDialog(message: AlertMessage) {
        confirmation.value = message
    }
}
