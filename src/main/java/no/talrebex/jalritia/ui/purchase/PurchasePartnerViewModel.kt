/*
 * Turns a chosen product into its partner, derives the screen state of a Milan ATM discount form
 * from that partner and the form's inputs, and sends requests to apply or revoke the discount.
 * Input LiveData feed the MediatorLiveData outputs through sources registered in init: the product
 * string, the agreement flag, three text fields and the in-flight flags. On any source change the
 * matching update method rebuilds the whole output from the current values of all its inputs. The
 * suspend methods raise applyingDiscount and call the repository's api. On success they pass the
 * order to proceedOrderConfirmation; on failure they post an error event, and onCleared removes
 * every source.
 */
package no.talrebex.jalritia.ui.purchase

import purchasing.ButtonState
import purchasing.InputErrors
import app.purchase.MilanAtmActionButtonViewState
import purchasing.MilanAtmErrorMessage
import app.purchase.PartnerInputEnablerViewState
import app.purchase.PartnerSelection
import app.purchase.ProductSelectors
import purchasing.GenericError
import io.reactivex.rxjava3.disposables.CompositeDisposable
import app.jalritia.util.NetworkStateHolder
import app.jalritia.util.SingleLiveEvent
import logging.AppLog
import app.jalritia.OrderRepository
import app.jalritia.ProductRepository
import messages.AlertMessage
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import no.talrebex.jalritia.R
import no.talrebex.jalritia.model.ApplyPartnerDiscountServerError
import no.talrebex.jalritia.model.MilanAtmInput
import no.talrebex.jalritia.model.PartnerDiscountInput
import no.talrebex.jalritia.model.PartnerId
import no.talrebex.jalritia.model.SubscriptionOrder
import java.util.regex.Pattern

class PurchasePartnerViewModel
constructor(
    private val productsRepository: ProductRepository,
    private val paymentsRepository: OrderRepository,
    val networkStateHolder: NetworkStateHolder
) : ViewModel() {

    // Products input
    val selectedPartnerInput = MutableLiveData<String>()
    // switchMap drops the previous product's observation whenever a new string arrives, and the
    // result goes through ProductSelectors.firstPartnerId, so the partner can be null.
    val selectedPartner: LiveData<PartnerId?> = selectedPartnerInput
        .switchMap { productsRepository.observeProduct(it) }
        .map(ProductSelectors.firstPartnerId)

    // Payments input
    val paymentsResult = paymentsRepository.paymentsEnabled

    // UI

    val discountOptions = MediatorLiveData(PartnerInputEnablerViewState())

    // Milan ATM inputs
    val milanAtmAgreed = MutableLiveData(false)
    // The isNotEmpty check and the pattern both reject an empty string; "0123" is valid, while
    // "12345" fails because the pattern allows at most four digits.
    val milanAtmPrefixInput = MutableLiveData("")
    val milanAtmPrefixValid: LiveData<Boolean> =
        milanAtmPrefixInput.map { it.isNotEmpty() && SHORT_NUMBER_PATTERN.matcher(it).matches() }
    // Only exactly nine digits pass, so an eight-digit "12345678" is invalid.
    val milanAtmSerialInput = MutableLiveData("")
    val milanAtmSerialValid: LiveData<Boolean> =
        milanAtmSerialInput.map { it.isNotEmpty() && NINE_DIGIT_PATTERN.matcher(it).matches() }
    // Exactly sixteen characters from A–Z and 0–9 pass; any lowercase letter or other symbol
    // fails.
    val milanAtmCodeInput = MutableLiveData("")
    val milanAtmCodeValid: LiveData<Boolean> =
        milanAtmCodeInput.map { it.isNotEmpty() && SIXTEEN_CHAR_CODE_PATTERN.matcher(it).matches() }
    // Starts false and becomes true only while all three validity flags are true.
    val submitEnabled = MediatorLiveData(false)

    // UI states
    val paymentsEnabled: LiveData<PartnerSelection?> = paymentsResult.map { order ->
        order?.let { if (it.discount?.partnerId == null) PartnerSelection.APPLY else PartnerSelection.REVOKE }
    }
    // This value is shown only until the first source emits, after which updateButtonState
    // replaces it.
    val buttonState = MediatorLiveData(
        ButtonState(
            detailsButtonEnabled = false,
            verifyButtonEnabled = true)
    )
    // Once this is observed, the mapped validity of each empty initial text is false, so all three
    // error flags turn true right away.
    val inputErrors = MediatorLiveData(InputErrors(false, false, false))
    val discountDisplay = MediatorLiveData(MilanAtmActionButtonViewState())
    // Both the apply request and the revoke request set this flag, so the same button and display
    // rules hold during either request.
    val applyingDiscount = MutableLiveData(false)
    val revokingDiscount = MutableLiveData(false)

    // UI events
    val discountEvents = SingleLiveEvent<Unit>()
    // Typed Any because it carries either a MilanAtmErrorMessage or GenericError.
    val errorEvents = SingleLiveEvent<Any>()

    private val requestGuard = CompositeDisposable()

    // Sources are registered once every LiveData above exists
    init {
        // Every update method reads current values instead of the emitted one, so each lambda
        // ignores its argument and the registration order does not change the result.
        discountOptions.addSource(selectedPartner) { updateDiscountOptions() }
        discountOptions.addSource(revokingDiscount) { updateDiscountOptions() }
        buttonState.addSource(selectedPartner) { updateButtonState() }
        buttonState.addSource(milanAtmAgreed) { updateButtonState() }
        buttonState.addSource(applyingDiscount) { updateButtonState() }
        buttonState.addSource(paymentsEnabled) { updateButtonState() }
        buttonState.addSource(revokingDiscount) { updateButtonState() }
        submitEnabled.addSource(milanAtmPrefixValid) { updateSubmitEnabled() }
        submitEnabled.addSource(milanAtmSerialValid) { updateSubmitEnabled() }
        submitEnabled.addSource(milanAtmCodeValid) { updateSubmitEnabled() }
        discountDisplay.addSource(selectedPartner) { updateDiscountDisplay() }
        discountDisplay.addSource(applyingDiscount) { updateDiscountDisplay() }
        discountDisplay.addSource(paymentsEnabled) { updateDiscountDisplay() }
        discountDisplay.addSource(submitEnabled) { updateDiscountDisplay() }
        // The non-null assertion relies on the initial InputErrors, and copy changes one flag, so
        // the other two keep their last state.
        inputErrors.addSource(milanAtmPrefixValid) {
            inputErrors.value = inputErrors.value!!.copy(milanAtmPrefixInputError = !it)
        }
        inputErrors.addSource(milanAtmSerialValid) {
            inputErrors.value = inputErrors.value!!.copy(milanAtmSerialInputError = !it)
        }
        inputErrors.addSource(milanAtmCodeValid) {
            inputErrors.value = inputErrors.value!!.copy(milanAtmCodeInputError = !it)
        }
    }

    // For MILAN_ATM it shows the regulation alert and enables partner input unless a revoke is
    // running; for any other partner, including null, no alert is set.
    private fun updateDiscountOptions() {
        val partnerId = selectedPartner.value
        val revoking = revokingDiscount.value ?: false
        discountOptions.value = if (partnerId == PartnerId.MILAN_ATM) {
            PartnerInputEnablerViewState(
                productsState = AlertMessage(R.string.product_partner_regulation),
                partnersEnabled = !revoking)
        } else {
            PartnerInputEnablerViewState(productsState = null)
        }
    }

    // Example: with MILAN_ATM selected, the agreement accepted and no revoke running, details is
    // enabled. Verify needs APPLY and no request in flight, so a null selection (no order) or
    // REVOKE disables it.
    private fun updateButtonState() {
        val partnerId = selectedPartner.value
        val lastChosenPartnerAcceptedAgreement = milanAtmAgreed.value ?: false
        val paymentPartnerSelection = paymentsEnabled.value
        val applyingDiscount = applyingDiscount.value ?: false
        val revokingDiscount = revokingDiscount.value ?: false

        buttonState.value = ButtonState(
            detailsButtonEnabled =
            (
                partnerId == PartnerId.MILAN_ATM &&
                    lastChosenPartnerAcceptedAgreement &&
                    !revokingDiscount),

            verifyButtonEnabled =
            (
                !applyingDiscount &&
                    (
                        paymentPartnerSelection == PartnerSelection.APPLY))
        )
    }

    // The button is visible only for MILAN_ATM when no request is running. Its text follows the
    // apply or revoke selection, and its enabled state copies submitEnabled.
    private fun updateDiscountDisplay() {
        val selectedPartnerValue = selectedPartner.value

        discountDisplay.value = if (selectedPartnerValue == PartnerId.MILAN_ATM) {
            when {
                applyingDiscount.value ?: false -> {
                    MilanAtmActionButtonViewState(
                        isVisible = false)
                }
                else -> {
                    val rawValue = paymentsEnabled.value
                    val textRes = when (rawValue) {
                        PartnerSelection.APPLY -> R.string.product_discount_apply
                        PartnerSelection.REVOKE -> R.string.product_discount_revoke
                        else -> 0
                    }
                    MilanAtmActionButtonViewState(
                        text = AlertMessage(textRes),
                        isVisible = true,
                        isEnabled = submitEnabled.value ?: false)
                }
            }
        } else {
            MilanAtmActionButtonViewState(isVisible = false)
        }
    }

    // A validity that has not been computed yet counts as false.
    private fun updateSubmitEnabled() {
        submitEnabled.value = (milanAtmPrefixValid.value ?: false) &&
            (milanAtmSerialValid.value ?: false) &&
            (milanAtmCodeValid.value ?: false)
    }

    // Assigning LiveData values requires the main thread, so the caller must run this there.
    suspend fun applyMilanAtmDiscount(
        orderId: String,
        milanAtmInput: MilanAtmInput
    ) {
        // Set before the request so verify turns off and the action button hides until one of the
        // two paths below clears it.
        applyingDiscount.value = true

        // Build discount input
        val discountInput = PartnerDiscountInput.Builder()
            .addMilanAtmInput(milanAtmInput)
            .build()

        try {
            // If the request throws, proceedOrderConfirmation is skipped and the catch block
            // clears the flag instead.
            val subscription: SubscriptionOrder = paymentsRepository.api.applyPartnerDiscount(
                orderId,
                PartnerId.MILAN_ATM,
                discountInput)
            AppLog.debug("Milan ATM discount successfully applied.")
            paymentsRepository.proceedOrderConfirmation(subscription)
            applyingDiscount.value = false
        } catch (e: Exception) {
            AppLog.error(e, "Failed to apply Milan ATM discount.")
            applyingDiscount.value = false

            // A server error with a message is shown as that message; a null message or any other
            // exception becomes GenericError.
            if (e is ApplyPartnerDiscountServerError) {
                e.localizedMessage?.let {
                    errorEvents.value = MilanAtmErrorMessage(it)
                } ?: run {
                    errorEvents.value = GenericError
                }
            } else {
                // Show fallback error
                errorEvents.value = GenericError
            }
        }
    }

    // Uses the same applyingDiscount flag as apply, so the UI hides the button the same way, and
    // any failure reports GenericError.
    suspend fun revokeMilanAtmDiscount(orderId: String) {
        applyingDiscount.value = true

        try {
            val subscription: SubscriptionOrder = paymentsRepository.api.revokePartnerDiscount(
                orderId)
            AppLog.debug("Milan ATM discount successfully revoked.")
            paymentsRepository.proceedOrderConfirmation(subscription)
            applyingDiscount.value = false
        } catch (e: Exception) {
            AppLog.error(e, "Failed to revoke Milan ATM discount.")
            applyingDiscount.value = false

            // Display generic error
            errorEvents.value = GenericError
        }
    }

    // Removes each of the seventeen sources added in init, and clear disposes anything held in
    // requestGuard.
    override fun onCleared() {
        super.onCleared()
        requestGuard.clear()
        discountOptions.removeSource(selectedPartner)
        discountOptions.removeSource(revokingDiscount)
        buttonState.removeSource(selectedPartner)
        buttonState.removeSource(milanAtmAgreed)
        buttonState.removeSource(applyingDiscount)
        buttonState.removeSource(paymentsEnabled)
        buttonState.removeSource(revokingDiscount)
        submitEnabled.removeSource(milanAtmPrefixValid)
        submitEnabled.removeSource(milanAtmSerialValid)
        submitEnabled.removeSource(milanAtmCodeValid)
        discountDisplay.removeSource(selectedPartner)
        discountDisplay.removeSource(applyingDiscount)
        discountDisplay.removeSource(paymentsEnabled)
        discountDisplay.removeSource(submitEnabled)
        inputErrors.removeSource(milanAtmPrefixValid)
        inputErrors.removeSource(milanAtmSerialValid)
        inputErrors.removeSource(milanAtmCodeValid)
    }

    // Compiled once and shared by all instances, so validating each keystroke does not recompile
    // the patterns.
    companion object {

        private val SHORT_NUMBER_PATTERN = Pattern.compile("^[0-9]{1,4}$")
        private val NINE_DIGIT_PATTERN = Pattern.compile("^[0-9]{9}$")
        private val SIXTEEN_CHAR_CODE_PATTERN = Pattern.compile("^[A-Z0-9]{16}$")
    }
}
