/*
 * Observer whose type code picks how a LiveData value from the SMS code screen is applied to the
 * owning fragment. Codes 0 to 2 toggle the submit button, show an error snackbar and start
 * loading. Any other code handles a successful verification by recording the login, hiding the
 * keyboard and advancing onboarding. Each branch casts value to the type it expects, so a code
 * paired with the wrong source throws ClassCastException.
 */
package ui.smscode

import common.SnackbarHelper
import messages.AlertMessage
import no.talrebex.jalritia.App
import no.talrebex.jalritia.ui.onboarding.OnboardingActivity
import util.KeyboardUtils

class OnboardingObserver(val owner: SmsOtpAuthFragment, val type: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (type) {
            0 -> {
                // The cast only runs when the button exists
                owner.binding?.submitButton?.isEnabled = value as Boolean
            }
            1 -> {
                val message = value as AlertMessage
                val text = owner.getString(message.textRes)
                val activity = owner.activity
                if (activity != null) {
                    // Kept in smsRetriever so the fragment's onStop can dismiss it; nothing is
                    // shown once the fragment has no activity.
                    owner.smsRetriever = SnackbarHelper.show(activity, text, 2131230905, 0)
                }
            }
            2 -> {
                // Only true starts loading; false leaves the button untouched here.
                if (value as Boolean) {
                    owner.binding?.submitButton?.showLoading()
                }
            }
            else -> {
                if (value as Boolean) {
                    (owner.activity?.application as? App)?.onLogin("SmsOtpAuth")
                    val listener = owner.listener
                    if (listener != null) {
                        // Assumes the listener is OnboardingActivity; any other OnboardingListener
                        // fails this cast.
                        val activity = listener as OnboardingActivity
                        val manager = KeyboardUtils.getInputMethodManager(activity)
                        val windowToken = activity.window.decorView.windowToken
                        KeyboardUtils.hideKeyboard(manager, windowToken)

                        val onboardingViewModel = owner.onboardingViewModel
                        // Marks work pending, then new users go to the terms check and returning
                        // users to the status check.
                        onboardingViewModel.pendingAction.value = true
                        if (onboardingViewModel.isNewUser)
                            onboardingViewModel.checkTermsForNewUser()
                        else
                            onboardingViewModel.checkUserStatus()
                    }
                }
            }
        }
    }
}
