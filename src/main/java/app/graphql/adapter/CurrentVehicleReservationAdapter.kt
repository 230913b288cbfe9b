/*
 * Reads and writes an object with one nullable currentVehicleReservation field as CurrentUser3.
 * TypenameWithFragmentAdapter handles the nested reservation object.
 */
package app.graphql.adapter

import app.graphql.CurrentUser3
import app.graphql.CurrentVehicleReservation
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

object CurrentVehicleReservationAdapter : Adapter<CurrentUser3> {
  val RESPONSE_NAMES = listOf("currentVehicleReservation")

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: CurrentUser3) {
    writer.name("currentVehicleReservation")
    // obj(true) buffers the nested object, because TypenameWithFragmentAdapter rewinds after
    // reading __typename, and nullable() maps a null reservation to JSON null.
    TypenameWithFragmentAdapter.obj(true).nullable().toJson(writer,
        customScalarAdapters, value.currentVehicleReservation)
  }

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CurrentUser3 {
    var currentVehicleReservation: CurrentVehicleReservation? = null
    // The loop stops at the first result other than 0. A missing key leaves
    // currentVehicleReservation null, the same as an explicit JSON null.
    while (reader.selectName(RESPONSE_NAMES) == 0) {
      currentVehicleReservation = TypenameWithFragmentAdapter.obj(true).nullable().fromJson(reader, customScalarAdapters)
    }
    return CurrentUser3(
      currentVehicleReservation = currentVehicleReservation
    )
  }
}
