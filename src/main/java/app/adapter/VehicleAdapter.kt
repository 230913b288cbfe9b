/*
 * Converts a vehicle JSON object to and from Vehicle2, handling __typename itself and passing
 * every other field of the same object to VehicleFieldsAdapter.
 */
package app.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

/**
 * Reads __typename, then rewinds for the vehicleFields fragment; use it with obj(true).
 */
object VehicleAdapter : Adapter<Vehicle2> {
  val RESPONSE_NAMES: List<String> = listOf("__typename")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Vehicle2 {
    var __typename: String? = null
    loop@while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
        else -> break@loop
      }
    }
    // Goes back over the object so VehicleFieldsAdapter finds its names whether they came before
    // or after __typename.
    reader.rewind()
    val vehicleFields = VehicleFieldsAdapter.fromJson(reader, customScalarAdapters)
    // A missing __typename makes !! throw NullPointerException.
    return Vehicle2(__typename!!, vehicleFields)
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: Vehicle2) {
    writer.name("__typename")
    StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
    // Fragment fields follow __typename in the same object, with no nested object of their own.
    VehicleFieldsAdapter.toJson(writer, customScalarAdapters, value.vehicleFields)
  }
}
