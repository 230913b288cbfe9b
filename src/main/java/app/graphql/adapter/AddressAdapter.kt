/*
 * Converts a JSON object holding one optional address string to and from StartLocation, reading
 * with a name-selection loop and writing the field back under the same name.
 */
package app.graphql.adapter

import app.graphql.StartLocation
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

@Suppress("NAME_SHADOWING", "UNUSED_ANONYMOUS_PARAMETER")
object AddressAdapter : Adapter<StartLocation> {

  private val RESPONSE_NAMES = listOf("address")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): StartLocation {
    // Stays null when the key is absent or the JSON value is null, and StartLocation accepts that
    // null as is.
    var address: String? = null
    // The loop ends as soon as selectName returns any index other than 0.
    while(true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> address = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }

    return StartLocation(
      address = address
    )
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: StartLocation) {
    writer.name("address")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.address)

  }
}
