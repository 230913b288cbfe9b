package no.talrebex.jalritia.model

data class LegalConsent(
    val enforcement: ConsentEnforcement,
    val type: LegalConsentType,
)
