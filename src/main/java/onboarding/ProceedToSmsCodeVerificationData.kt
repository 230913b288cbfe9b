/*
 * Holds the number the code was sent to, an optional mock code, and the consents.
 */
package onboarding

data class ProceedToSmsCodeVerificationData(
    val sentToPhoneNumber: String,
    val mockSmsCode: String? = null,
    val legalConsentsInput: List<Any?>,
)
