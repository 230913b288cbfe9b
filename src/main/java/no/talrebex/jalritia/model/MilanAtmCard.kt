package no.talrebex.jalritia.model

/** A Milan ATM transport card linked to the user. */
data class MilanAtmCard(
    val partnerId: PartnerId,
    val saleDeviceId: Int,
    val serialNumber: String,
    val isValid: Boolean,
) : PartnerAccount() {
    val cardNumber: String? get() = serialNumber
}
