/*
 * Submits the current verification code; throws if it is still null.
 */
package ui.smscode

import no.talrebex.jalritia.ui.authentication.smscode.SmsOtpAuthViewModel

suspend fun sendCode(owner: SmsOtpAuthViewModel) {
    SmsOtpAuthViewModel.verifySmsCode(owner, owner.verificationCode.value!!)
}
