/*
 * Serializable partner account describing a card by sale device and serial number; every field has
 * a default, so missing keys still decode.
 */
package app.data.entities

import kotlinx.serialization.Serializable

@Serializable
data class MilanAtmCardEntity(
    val partnerId: PartnerIdEntity = PartnerIdEntity.MILAN_ATM,
    val isValid: Boolean = false,
    val saleDeviceId: Int = 0,
    val serialNumber: String = "",
) : PartnerAccountEntity() {
    /**
     * Keeps partnerId at MILAN_ATM while taking the device id and serial number first.
     */
    constructor(saleDeviceId: Int, serialNumber: String, isValid: Boolean)
            : this(PartnerIdEntity.MILAN_ATM, isValid, saleDeviceId, serialNumber)

    override fun toString(): String =
        "MilanAtmCardEntity(" +
                "partnerId=$partnerId, " +
                "isValid=$isValid, " +
                "saleDeviceId=$saleDeviceId, " +
                "serialNumber=$serialNumber" +
                ")"
}
