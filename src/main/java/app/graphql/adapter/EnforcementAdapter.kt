/*
 * Maps a legal consent's "enforcement" and "type" strings onto enum values and back. fromJson
 * turns each raw string into its enum, falling back to UNKNOWN__ for strings that no constant
 * carries. toJson writes each enum's rawValue.
 */
package app.graphql.adapter

import app.graphql.LegalConsent2
import app.input.LegalConsentEnforcement
import app.input.LegalConsentType2
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object EnforcementAdapter : Adapter<LegalConsent2> {
  private val KEYS = listOf("enforcement", "type")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): LegalConsent2 {
    var enforcement: LegalConsentEnforcement? = null
    var type: LegalConsentType2? = null

    while (true) {
      when (reader.selectName(KEYS)) {
        // The raw string is compared with each constant's rawValue. A string that matches none
        // becomes UNKNOWN__ rather than failing, while a null from nextString fails at !!.
        0 -> enforcement = reader.nextString()!!.let { rawValue -> LegalConsentEnforcement.values().find { it.rawValue == rawValue } ?: LegalConsentEnforcement.UNKNOWN__ }
        1 -> type = reader.nextString()!!.let { rawValue -> LegalConsentType2.values().find { it.rawValue == rawValue } ?: LegalConsentType2.UNKNOWN__ }
        else -> break
      }
    }

    // Both fields are required, so if either key is absent the !! throws NullPointerException.
    return LegalConsent2(
      enforcement!!,
      type!!
    )
  }

  @Suppress("UNCHECKED_CAST")
  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: LegalConsent2) {
    writer.name("enforcement")
    value.enforcement.rawValue.let { writer.value(it) }
    writer.name("type")
    value.type.rawValue.let { writer.value(it) }
  }
}
