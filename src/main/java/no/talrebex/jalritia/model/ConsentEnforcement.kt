/*
 * Mirrors the remote legal-consent enforcement values as a local enum and converts them in both
 * directions.
 */
package no.talrebex.jalritia.model

import app.input.LegalConsentEnforcement

enum class ConsentEnforcement {
    HIDDEN, REQUIRED, OPTIONAL;

    companion object {
        /**
         * Any remote value other than the three known ones maps to HIDDEN, so only those three
         * survive a round trip.
         */
        fun fromRemote(remote: LegalConsentEnforcement): ConsentEnforcement =
            when (remote) {
                LegalConsentEnforcement.hidden -> HIDDEN
                LegalConsentEnforcement.required -> REQUIRED
                LegalConsentEnforcement.optional -> OPTIONAL
                else -> HIDDEN
            }
    }

    /**
     * The when is exhaustive over the enum, so adding a constant forces a new mapping here.
     */
    fun toRemote(): LegalConsentEnforcement =
        when (this) {
            HIDDEN -> LegalConsentEnforcement.hidden
            REQUIRED -> LegalConsentEnforcement.required
            OPTIONAL -> LegalConsentEnforcement.optional
        }
}
