/*
 * Names the purposes a phone verification can serve and maps each one onto its matching remote
 * PhoneVerificationMode constant.
 */
package no.talrebex.jalritia.model

import app.input.PhoneVerificationMode

enum class AuthVerificationMode {
    LOGIN,
    UPDATE,
    SIGNUP;

    companion object {
        fun toRemote(authVerificationMode: AuthVerificationMode): PhoneVerificationMode {
            // The when is exhaustive over the enum, so a new constant will not compile until it is
            // mapped here.
            return when (authVerificationMode) {
                LOGIN -> PhoneVerificationMode.login
                UPDATE -> PhoneVerificationMode.update
                SIGNUP -> PhoneVerificationMode.signup
            }
        }
    }
}
