/*
 * Converts an object with one required integer, virtuallyCapableVehicleCount, to and from
 * VirtuallyCapableVehicleCount, using IntAdapter for the value.
 */
package app.graphql.adapter

import app.graphql.VirtuallyCapableVehicleCount
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.IntAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

public object VirtuallyCapableVehicleCountAdapter : Adapter<VirtuallyCapableVehicleCount>
    {
  val RESPONSE_NAMES = listOf("virtuallyCapableVehicleCount")

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: VirtuallyCapableVehicleCount) {
    writer.name("virtuallyCapableVehicleCount")
    IntAdapter.toJson(writer, customScalarAdapters, value.virtuallyCapableVehicleCount)
  }

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): VirtuallyCapableVehicleCount {
    var virtuallyCapableVehicleCount: Int? = null
    // Only index 0 is read. The loop ends at the first other result, and a repeated key keeps the
    // last value.
    while (reader.selectName(RESPONSE_NAMES) == 0) {
      virtuallyCapableVehicleCount = IntAdapter.fromJson(reader, customScalarAdapters)
    }
    // The count is required: an absent key makes !! throw NullPointerException, so a missing count
    // never becomes 0.
    return VirtuallyCapableVehicleCount(
      virtuallyCapableVehicleCount!!
    )
  }
}
