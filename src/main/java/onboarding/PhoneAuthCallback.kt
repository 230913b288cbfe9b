/*
 * Serves as a one-argument callback on a PhoneAuthViewModel and ignores the value passed in.
 * Indices 0 and 1 call updateConsentVisibility. Every other index, including any negative or
 * out-of-range value, calls updateFormState. Either way it recomputes view-model state, and all
 * the data comes from the model, not from the argument.
 */
package onboarding

import kotlin.jvm.internal.Lambda
import no.talrebex.jalritia.ui.authentication.phone.PhoneAuthViewModel

class PhoneAuthCallback(
    val model: PhoneAuthViewModel,
    val index: Int,
) : Lambda<Unit>(1),
    Function1<Any?, Unit> {
    override fun invoke(p1: Any?) {
        when (index) {
            0 -> {
                PhoneAuthViewModel.updateConsentVisibility(model)
            }
            1 -> {
                PhoneAuthViewModel.updateConsentVisibility(model)
            }
            2 -> {
                PhoneAuthViewModel.updateFormState(model)
            }
            3 -> {
                PhoneAuthViewModel.updateFormState(model)
            }
            4 -> {
                PhoneAuthViewModel.updateFormState(model)
            }
            5 -> {
                PhoneAuthViewModel.updateFormState(model)
            }
            6 -> {
                PhoneAuthViewModel.updateFormState(model)
            }
            7 -> {
                PhoneAuthViewModel.updateFormState(model)
            }
            8 -> {
                PhoneAuthViewModel.updateFormState(model)
            }
            else -> {
                PhoneAuthViewModel.updateFormState(model)
            }
        }
    }
}
