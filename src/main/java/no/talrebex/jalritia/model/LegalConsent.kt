/*
 * Pairs a consent's enforcement with its type and maps remote consents to this model, one for one
 * and in order.
 */
package no.talrebex.jalritia.model

data class LegalConsent(
    val enforcement: ConsentEnforcement,
    val type: LegalConsentType,
) {
    /**
     * The type matches by exact, case-sensitive name.
     */
    companion object {
        /** Remote types without a constant here read as UNKNOWN. */
        fun fromRemote(remote: List<app.graphql.LegalConsent2>): List<LegalConsent> = remote.map { consent ->
            LegalConsent(
                ConsentEnforcement.fromRemote(consent.enforcement),
                LegalConsentType.entries.firstOrNull { it.name == consent.type.rawValue } ?: LegalConsentType.UNKNOWN,
            )
        }
    }
}
