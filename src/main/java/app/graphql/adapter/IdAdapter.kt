/*
 * Converts an object holding one required id string to and from SuggestedStation.
 * SuggestedDockGroupsAdapter uses it for each list element.
 */
package app.graphql.adapter

import app.graphql.SuggestedStation
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

public object IdAdapter : Adapter<SuggestedStation> {
  val RESPONSE_NAMES = listOf("id")

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: SuggestedStation) {
    writer.name("id")
    StringAdapter.toJson(writer, customScalarAdapters, value.id)
  }

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SuggestedStation {
    var id: kotlin.String? = null
    // The loop stops at the first selectName result other than 0, and a repeated id keeps the last
    // value.
    while (reader.selectName(RESPONSE_NAMES) == 0) {
      id = StringAdapter.fromJson(reader, customScalarAdapters)
    }
    // If the id key never appeared, !! throws NullPointerException.
    return SuggestedStation(
      id = id!!
    )
  }
}
