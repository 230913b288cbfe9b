package app.graphql.adapter

import app.adapter.ItemDetailsAdapter
import app.api.Adapters
import app.api.CustomScalarAdapters
import app.api.ResponseAdapter
import app.api.json.JsonReader
import app.api.json.JsonWriter
import app.graphql.TripEndData

object TripEndAdapter : ResponseAdapter<TripEndData> {
  val responseNames: List<String> = listOf(
          "__typename"
  )

  override fun read(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): TripEndData {
    var __typename: String? = null
    while (true) {
      when (reader.selectName(responseNames)) {
        0 -> __typename = Adapters.stringAdapter.read(reader, customScalarAdapters)
        else -> break
      }
    }
    // The item details are read from the start of the same object.
    reader.rewind()
    // ItemDetailsAdapter reads the whole object again, __typename included.
    val itemDetails = ItemDetailsAdapter.read(reader, customScalarAdapters)

    // A missing __typename throws only here, after the item details have already been read.
    return TripEndData(
      __typename = __typename!!,
      itemDetails = itemDetails
    )
  }

  override fun write(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters,
                     value: TripEndData
  ) {
    writer.name("__typename")
    Adapters.stringAdapter.write(writer, customScalarAdapters, value.__typename)
    // Item details are written into the same object, directly after __typename.
    ItemDetailsAdapter.write(writer, customScalarAdapters, value.itemDetails)
  }
}
