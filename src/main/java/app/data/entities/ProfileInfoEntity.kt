/*
 * Holds profile fields that each have a default, so ProfileInfoEntitySerializer accepts input
 * missing any of them and can omit default values when writing.
 */
package app.data.entities

import kotlinx.serialization.Serializable

@Serializable(with = ProfileInfoEntitySerializer::class)
public data class ProfileInfoEntity(
  public val phoneNumber: String = "",
  public val fullName: String? = null,
  public val email: String? = null,
  public val birthYear: String? = null,
  public val postalCode: String? = null,
  public val gender: GenderEntity = GenderEntity.UNKNOWN,
  public val preferredLanguageCode: String? = null,
) {
  public companion object ProfileInfoEntityCompanion
}
