/*
 * Serializes a legal consent input as JSON fields, writing type and enforcement from their raw
 * values.
 */
package app.input.adapter

import app.input.LegalConsentInput
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonWriter

object LegalConsentInputAdapter : InputAdapter<LegalConsentInput>() {
  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: LegalConsentInput) {
    writer.name("type").value(value.type.rawValue)
    writer.name("enforcement").value(value.enforcement.rawValue)
    // Accepted is written only when present, so an absent answer leaves the key out.
    writer.optional("accepted", value.accepted, BooleanAdapter, customScalarAdapters)
  }
}
