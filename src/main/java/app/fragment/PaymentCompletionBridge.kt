/*
 * Receives the payment page's completion callback from JavaScript, maps its status onto the
 * fragment's view model and signals completion so the fragment closes.
 */
package app.fragment

import android.webkit.JavascriptInterface
import no.talrebex.jalritia.model.PaymentFlowState
import logging.AppLog

class PaymentCompletionBridge(
    val fragment: PaymentWebFragment
) {

    @JavascriptInterface
    fun purchaseFlowCompleted(jsonData: String) {
        fragment.viewModel.apply {
            val state = try {
                json.decodeFromString(PaymentFlowState.serializer(), jsonData).also {
                    AppLog.info("Completed payment web flow: $it")
                }
            } catch (e: Throwable) {
                AppLog.error(e, "Failed to parse payment web flow completion callback.")
                null
            }
            // Matching ignores case; a parse failure, a missing status or any other value such as
            // "pending" ends as FAILED.
            flowStatus = when (state?.paymentStatus?.lowercase()) {
                "success" -> PaymentWebStatus.SUCCESS
                "cancelled" -> PaymentWebStatus.CANCELLED
                else -> PaymentWebStatus.FAILED
            }
            flowCompleted.postValue(true)
        }
    }
}
