package no.talrebex.jalritia.ui.purchase

import io.reactivex.rxjava3.disposables.CompositeDisposable
import app.purchase.VoucherCodeValidationCoroutine
import app.purchase.VoucherCodeValidationResult
import resources.ResourcesProvider
import analytics.Analytics
import app.jalritia.util.SingleLiveEvent
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.jalritia.ProductRepository
import messages.AlertMessage
import kotlinx.coroutines.launch

class VoucherCodeInputViewModel(
    val productsRepository: ProductRepository,
    val analytics: Analytics,
    val resourcesProvider: ResourcesProvider
) : ViewModel() {

    private val requestGuard = CompositeDisposable()

    /**
     * Input from the UI. Updates whenever the voucher code text box is modified.
     */
    val voucherCode = MutableLiveData("")

    /**
     * Becomes true as soon as the user clicks submit. Becomes false as soon as the code has a result (is valid or not).
     */
    val isSubmitting = MutableLiveData(false)

    /**
     *  Label for the result of the voucher code submit
     */
    val voucherFormState = MutableLiveData(AlertMessage())

    /**
     * Can submit if the voucher code is not blank and no submit is in progress.
     */
    val canSubmit = MediatorLiveData<Boolean>().apply {
        // Recomputed whenever the text or the submitting flag changes.
        addSource(voucherCode) { updateCanSubmit() }
        addSource(isSubmitting) { updateCanSubmit() }
    }

    /**
     * Output confirming the validation of a voucher code.
     */
    val validationEvents = SingleLiveEvent<VoucherCodeValidationResult>()

    /**
     * Whether the submitted voucher code is valid or not
     */
    val isVoucherValid = MutableLiveData(false)

    private fun updateCanSubmit() {
        // The non-null assertions rely on both inputs having initial values. Text made only of
        // whitespace counts as blank.
        canSubmit.value = !isSubmitting.value!! && !voucherCode.value!!.isBlank()
    }

    /**
     * What to do from the UI to submit the voucher code for validation
     */
    fun submitVoucher() {
        // A blank code returns before the submitting flag is set, so no request starts.
        val voucherCodeValue = voucherCode.value!!
        if (voucherCodeValue.isBlank()) {
            return
        }

        isSubmitting.value = true

        // Runs in viewModelScope, so the request is cancelled when the ViewModel is cleared.
        viewModelScope.launch {
            VoucherCodeValidationCoroutine(this@VoucherCodeInputViewModel).run()
        }
    }

    /**
     * Clears any outstanding requests
     */
    companion object {
        fun updateSubmitEnabled(vm: VoucherCodeInputViewModel) = vm.updateCanSubmit()
    }

    override fun onCleared() {
        super.onCleared()
        requestGuard.clear()
    }
}
