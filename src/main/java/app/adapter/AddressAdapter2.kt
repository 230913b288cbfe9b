/*
 * Maps a one-key object {"address": ...} to and from StartLocation. The address goes through the
 * nullable string adapter, so a JSON null or an absent key both give a StartLocation with a null
 * address, and toJson writes null back rather than omitting the key.
 */
package app.adapter

import app.graphql.StartLocation
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter


object AddressAdapter2 : Adapter<StartLocation> {
  private val RESPONSE_NAMES = listOf("address")
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): StartLocation {
    var address: String? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> address = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    return StartLocation(address)
  }
  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: StartLocation) {
    writer.name("address")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.address)
  }
}
