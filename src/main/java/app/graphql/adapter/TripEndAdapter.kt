/*
 * Reads and writes a trip-end object as its __typename plus item details parsed from the same
 * object by ItemDetailsAdapter. fromJson takes the typename, rewinds and hands the whole object to
 * ItemDetailsAdapter. toJson writes the typename and then the item-detail fields into that same
 * object.
 */
package app.graphql.adapter

import app.adapter.ItemDetailsAdapter
import app.graphql.TripEndData
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object TripEndAdapter : Adapter<TripEndData> {
  val responseNames: List<String> = listOf(
          "__typename"
  )

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): TripEndData {
    var __typename: String? = null
    while (true) {
      // Only __typename is matched; any other result ends the loop, leaving the remaining fields
      // for the second pass.
      when (reader.selectName(responseNames)) {
        0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // The item details are read from the start of the same object.
    reader.rewind()
    val itemDetails = ItemDetailsAdapter.fromJson(reader, customScalarAdapters)

    // There is no typename check, so the rewind and the ItemDetailsAdapter read always happen. A
    // missing __typename only fails here, with a NullPointerException from !!.
    return TripEndData(
      __typename = __typename!!,
      itemDetails = itemDetails
    )
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters,
                     value: TripEndData
  ) {
    writer.name("__typename")
    StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
    ItemDetailsAdapter.toJson(writer, customScalarAdapters, value.itemDetails)
  }
}
