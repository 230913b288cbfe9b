package app.graphql

import app.input.PartnerId

/** The fields of `... on MilanATMCard` in attachPartnerAccount. */
data class MilanATMCard(
    val partnerId: PartnerId,
    val identificationNumber: Int,
    val serialNumber: String,
    val isValid: Boolean,
)
