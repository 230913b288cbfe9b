/*
 * A serializable partner account whose partner id defaults to UNKNOWN. It is written under the
 * serial name UnknownPartnerAccount.
 */
package app.data.entities

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("UnknownPartnerAccount")
data class UnknownPartnerAccount2(
    val partnerId: PartnerIdEntity = PartnerIdEntity.UNKNOWN,
) : PartnerAccountEntity()
