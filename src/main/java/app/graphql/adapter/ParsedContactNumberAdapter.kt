/*
 * Converts the parsedContactNumber object, which holds one required formattedNumber string, to and
 * from ParsedContactNumber. Neither method opens or closes the JSON object, so a wrapper such as
 * obj() has to supply that.
 */
package app.graphql.adapter

import app.graphql.ParsedContactNumber
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

/** The system's parsedContactNumber { formattedNumber }. */
object ParsedContactNumberAdapter : Adapter<ParsedContactNumber> {
  private val RESPONSE_NAMES = listOf("formattedNumber")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ParsedContactNumber {
    var formattedNumber: String? = null
    while (reader.selectName(RESPONSE_NAMES) == 0) {
      formattedNumber = StringAdapter.fromJson(reader, customScalarAdapters)
    }
    // A response without formattedNumber fails here with a NullPointerException instead of
    // yielding an empty number.
    return ParsedContactNumber(formattedNumber!!)
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ParsedContactNumber) {
    writer.name("formattedNumber")
    StringAdapter.toJson(writer, customScalarAdapters, value.formattedNumber)
  }
}
