/*
 * Reads and writes a vehicle reservation object as CurrentVehicleReservation: its __typename plus
 * the reservation fields that TripDetailsAdapter handles in the same object. fromJson takes
 * __typename, rewinds, and gives TripDetailsAdapter the whole object.
 * CurrentVehicleReservationAdapter wraps it with obj(true), so the object is buffered for that
 * rewind.
 */
package app.graphql.adapter

import app.adapter.TripDetailsAdapter
import app.graphql.CurrentVehicleReservation
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object TypenameWithFragmentAdapter : Adapter<CurrentVehicleReservation> {
  val RESPONSE_NAMES = listOf("__typename")

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: CurrentVehicleReservation) {
    writer.name("__typename")
    StringAdapter.toJson(writer, customScalarAdapters, value.typeName)
    // TripDetailsAdapter writes into the object that is already open, directly after __typename.
    TripDetailsAdapter.toJson(writer, customScalarAdapters, value.vehicleReservationFields)
  }

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CurrentVehicleReservation {
    var typeName: String? = null
    while (reader.selectName(RESPONSE_NAMES) == 0) {
      typeName = StringAdapter.fromJson(reader, customScalarAdapters)
    }
    // The typename loop has already passed over some fields, so rewinding lets TripDetailsAdapter
    // read them as well.
    reader.rewind()
    val vehicleReservationFields = TripDetailsAdapter.fromJson(reader, customScalarAdapters)
    // A missing __typename makes !! throw NullPointerException, even though the reservation fields
    // were read.
    return CurrentVehicleReservation(
      typeName = typeName!!,
      vehicleReservationFields = vehicleReservationFields
    )
  }
}
