/*
 * Serializable payment flow status under hyphenated keys; a missing completion flag decodes as
 * true.
 */
package no.talrebex.jalritia.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class PaymentFlowState(
    @SerialName("payment-flow-completed") val paymentFlowCompleted: Boolean = true,
    @SerialName("payment-state") val paymentStatus: String = ""
)
