/*
 * Converts availabilityInfo objects: it reads __typename, rewinds, and then passes the whole
 * object to AvailabilityDataAdapter for the fragment's fields.
 */
package app.graphql.adapter

import app.adapter.AvailabilityDataAdapter
import app.graphql.AvailabilityInfo
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

/**
 * availabilityInfo { __typename ...availabilityInfoFields }: the fragment is read again from the
 * object's start, so the caller buffers the object (obj(true)).
 */
object AvailabilityInfoAdapter : Adapter<AvailabilityInfo> {
  private val KEYS = listOf("__typename")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): AvailabilityInfo {
    var typeName: String? = null
    // Reads __typename as long as selectName returns 0 and stops at the first other result.
    while (reader.selectName(KEYS) == 0) {
      typeName = StringAdapter.fromJson(reader, customScalarAdapters)
    }
    // Rewinding lets AvailabilityDataAdapter see every field, including any that came before
    // __typename.
    reader.rewind()
    // A missing __typename makes the !! throw a NullPointerException.
    return AvailabilityInfo(typeName!!, AvailabilityDataAdapter.fromJson(reader, customScalarAdapters))
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: AvailabilityInfo) {
    writer.name("__typename")
    StringAdapter.toJson(writer, customScalarAdapters, value.typeName)
    // The fragment's fields are written into the same object as __typename.
    AvailabilityDataAdapter.toJson(writer, customScalarAdapters, value.availabilityInfoFields)
  }
}
