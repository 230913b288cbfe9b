/*
 * Maps an object with a required id and an optional localizedName to IdLocalizedName.
 * DamageReportTypesAdapter uses it for each element. toJson always writes both keys and uses
 * NullableStringAdapter to write JSON null for a missing localizedName.
 */
package app.graphql.adapter

import app.graphql.IdLocalizedName
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

public object IdLocalizedNameAdapter : Adapter<IdLocalizedName> {
  val RESPONSE_NAMES = listOf("id", "localizedName")

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: IdLocalizedName) {
    writer.name("id")
    StringAdapter.toJson(writer, customScalarAdapters, value.id)
    writer.name("localizedName")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.localizedName)
  }

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): IdLocalizedName {
    var id: kotlin.String? = null
    var localizedName: kotlin.String? = null
    while (true) {
      // Index 0 is id and index 1 is localizedName. Any other result ends the loop, so the order
      // of keys in the input does not matter.
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
        1 -> localizedName = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // id is required, and !! throws if it never appeared. localizedName may stay null.
    return IdLocalizedName(
      id = id!!,
      localizedName = localizedName
    )
  }
}
