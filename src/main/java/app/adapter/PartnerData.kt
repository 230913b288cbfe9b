/*
 * Groups a partner's id, identification number, serial number and validity flag.
 */
package app.adapter

import app.input.PartnerId2 as PartnerId

data class PartnerData(
    val partnerId: PartnerId,
    val identificationNumber: Int,
    val serialNumber: String,
    val isValid: Boolean,
)
