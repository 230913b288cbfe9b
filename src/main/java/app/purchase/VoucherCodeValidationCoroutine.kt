/*
 * Validates the voucher code held by VoucherCodeInputViewModel through the products repository and
 * reports the outcome on the model's observable values. Success posts a
 * VoucherCodeValidationResult. Failure posts an alert, marks the voucher invalid and logs an
 * analytics error. The submitting flag is cleared in every case.
 */
package app.purchase

import app.jalritia.util.ThrowableUtils
import logging.AppLog
import messages.AlertMessage
import no.talrebex.jalritia.ui.purchase.VoucherCodeInputViewModel

class VoucherCodeValidationCoroutine(private val model: VoucherCodeInputViewModel) {
    suspend fun run() {
        try {
            // A null voucherCode throws here and is handled by the catch like any failed
            // validation.
            val product = model.productsRepository.validateVoucherCode(model.voucherCode.value!!)
            AppLog.debug("Voucher code validation succeeded.")
            model.validationEvents.setValue(VoucherCodeValidationResult(model.voucherCode.value!!, product))
        } catch (e: Throwable) {
            AppLog.warn("Voucher code validation failed: " + ThrowableUtils.describe(e))
            val message = ThrowableUtils.getErrorMessage(e, model.resourcesProvider, 2132017329)
            model.voucherFormState.setValue(AlertMessage(text = message))
            model.isVoucherValid.setValue(false)
            model.analytics.logError("Onboarding", message)
        } finally {
            // isSubmitting is reset on both paths, even when the catch block itself throws.
            model.isSubmitting.setValue(false)
        }
    }
}
