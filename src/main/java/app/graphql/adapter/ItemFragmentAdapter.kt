package app.graphql.adapter

import app.adapter.AvailabilityDataAdapter
import app.api.Adapters
import app.api.CustomScalarAdapters
import app.api.ResponseAdapter
import app.api.json.JsonReader
import app.api.json.JsonWriter
import app.graphql.AvailabilityInfo2

/**
 * AvailabilityInfo2 pairs __typename with the fields AvailabilityDataAdapter reads from the same
 * object.
 */
object ItemFragmentAdapter : ResponseAdapter<AvailabilityInfo2> {
  private val KEYS = listOf("__typename")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): AvailabilityInfo2 {
    var typename: String? = null

    while (true) {
      when (reader.selectName(KEYS)) {
        0 -> typename = Adapters.StringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }

    // The fragment reads the same object again from its start
    reader.rewind()
    // fields is built first, from the rewound reader. typename!! then throws if __typename was
    // absent.
    return AvailabilityInfo2(
      fields = AvailabilityDataAdapter.read(reader, customScalarAdapters),
      typename = typename!!
    )
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: AvailabilityInfo2) {
    writer.name("__typename")
    Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.typename)
    AvailabilityDataAdapter.write(writer, customScalarAdapters, value.fields)
  }
}
