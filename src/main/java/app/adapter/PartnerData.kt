package app.adapter

import app.input.PartnerId

data class PartnerData(
    val partnerId: PartnerId,
    val identificationNumber: Int,
    val serialNumber: String,
    val isValid: Boolean,
)
