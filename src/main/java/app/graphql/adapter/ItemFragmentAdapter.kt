/*
 * Builds an AvailabilityInfo2 from an object that carries a __typename plus the fields read by
 * AvailabilityDataAdapter. The object is read twice: first here for __typename only, then, after
 * the rewind, in full by AvailabilityDataAdapter. Writing mirrors this by emitting __typename and
 * then letting AvailabilityDataAdapter add its fields to the same object.
 */
package app.graphql.adapter

import app.adapter.AvailabilityDataAdapter
import app.graphql.AvailabilityInfo2
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object ItemFragmentAdapter : Adapter<AvailabilityInfo2> {
  private val KEYS = listOf("__typename")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): AvailabilityInfo2 {
    var typename: String? = null

    while (true) {
      when (reader.selectName(KEYS)) {
        // Only __typename is taken in this pass, and the loop stops on the first selectName result
        // outside KEYS.
        0 -> typename = StringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }

    // The fragment reads the same object again from its start
    reader.rewind()
    // fields is evaluated before typename!!, so a missing __typename throws only after the
    // fragment has been read.
    return AvailabilityInfo2(
      fields = AvailabilityDataAdapter.fromJson(reader, customScalarAdapters),
      typename = typename!!
    )
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: AvailabilityInfo2) {
    writer.name("__typename")
    StringAdapter.toJson(writer, customScalarAdapters, value.typename)
    AvailabilityDataAdapter.toJson(writer, customScalarAdapters, value.fields)
  }
}
