/*
 * Reads and writes the single required boolean returned by the reservation-cancel mutation.
 */
package app.graphql.adapter

import app.graphql.CancelReservationData
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

@Suppress("NAME_SHADOWING", "UNUSED_ANONYMOUS_PARAMETER")
object CancelVehicleReservationAdapter : Adapter<CancelReservationData> {

  private val RESPONSE_NAMES = listOf("cancelVehicleReservation")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CancelReservationData {
    // Null until the key is read. If the response lacks the key, the !! below throws
    // NullPointerException instead of building CancelReservationData.
    var cancelVehicleReservation: Boolean? = null
    while(true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        // BooleanAdapter is the non-null variant, so a JSON null fails inside the adapter rather
        // than leaving this variable null.
        0 -> cancelVehicleReservation = BooleanAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }

    return CancelReservationData(
      cancelVehicleReservation!!
    )
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: CancelReservationData) {
    writer.name("cancelVehicleReservation")
    BooleanAdapter.toJson(writer, customScalarAdapters, value.cancelVehicleReservation)

  }
}
