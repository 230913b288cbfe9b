package no.talrebex.jalritia.model

/** The user's answer to one legal consent. */
data class LegalConsentInput(
    val consent: LegalConsent,
    val accepted: Boolean?,
)
