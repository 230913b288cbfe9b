/*
 * Type code picks which view model state to recompute: 0 to 2 refresh the verify button, 3 and any
 * other code the resend button.
 */
package ui.smscode

import no.talrebex.jalritia.ui.authentication.smscode.SmsOtpAuthViewModel

class SmsOtpCallback(val owner: SmsOtpAuthViewModel, val type: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (type) {
            0 -> SmsOtpAuthViewModel.updateVerifyButtonState(owner)

            1 -> SmsOtpAuthViewModel.updateVerifyButtonState(owner)

            2 -> SmsOtpAuthViewModel.updateVerifyButtonState(owner)

            3 -> SmsOtpAuthViewModel.updateResendButtonState(owner)

            else -> SmsOtpAuthViewModel.updateResendButtonState(owner)
        }
    }
}
