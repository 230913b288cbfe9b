/*
 * Partner account whose partner is not known, with partnerId defaulting to PartnerId.UNKNOWN.
 */
package no.talrebex.jalritia.model

data class UnknownPartnerAccount(
    val partnerId: PartnerId = PartnerId.UNKNOWN
) : PartnerAccount()
