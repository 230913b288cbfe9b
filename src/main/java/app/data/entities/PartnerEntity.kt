/*
 * Pairs a PartnerIdEntity with a name string; PartnerEntitySerializer reads and writes it and
 * requires both fields.
 */
package app.data.entities

import kotlinx.serialization.Serializable

@Serializable(with = PartnerEntitySerializer::class)
public data class PartnerEntity(
  public val partnerId: PartnerIdEntity,
  public val name: String,
) {
  public companion object PartnerEntityCompanion
}
