/*
 * Converts the damageReportTypes field to and from a nullable list of nullable IdLocalizedName
 * entries. IdLocalizedNameAdapter handles each element. The adapter chain is built the same way in
 * toJson and fromJson, so both directions agree on the JSON shape.
 */
package app.graphql.adapter

import app.graphql.DamageReportTypes
import app.graphql.IdLocalizedName
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

object DamageReportTypesAdapter : Adapter<DamageReportTypes> {
  val RESPONSE_NAMES = listOf("damageReportTypes")

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: DamageReportTypes) {
    writer.name("damageReportTypes")
    // The first nullable() lets single elements be null, and the last one lets the whole array be
    // null. For example, [null, {"id":"x"}] becomes a two-item list whose first item is null.
    IdLocalizedNameAdapter.obj().nullable().list().nullable().toJson(writer, customScalarAdapters, value.damageReportTypes)
  }

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): DamageReportTypes {
    var damageReportTypes: List<IdLocalizedName?>? = null
    // If the key is absent, the result is a null list, not an empty one.
    while (reader.selectName(RESPONSE_NAMES) == 0) {
      damageReportTypes = IdLocalizedNameAdapter.obj().nullable().list().nullable().fromJson(reader, customScalarAdapters)
    }
    return DamageReportTypes(
      damageReportTypes = damageReportTypes
    )
  }
}
