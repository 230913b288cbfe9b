/*
 * Sealed root of partner accounts under a fixed serial name; PartnerAccountType is another name
 * for PartnerIdEntity.
 */
package app.data.entities

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("no.talrebex.jalritia.data.local.entities.PartnerAccountEntity")
sealed class PartnerAccountEntity

typealias PartnerAccountType = PartnerIdEntity
