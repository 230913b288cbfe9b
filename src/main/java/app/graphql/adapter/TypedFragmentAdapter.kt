/*
 * Reads and writes OnVehicleReservation, the VehicleReservation branch of the ReserveVehicle
 * union. It reads "__typename", rewinds, and passes the whole object to TripDetailsAdapter for the
 * reservation fields. ResultUnionAdapter calls this companion's fromJson and toJson when the
 * typename matches.
 */
package app.graphql.adapter

import app.adapter.TripDetailsAdapter
import app.graphql.OnVehicleReservation
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

/**
 * Adapter for serializing objects of type [OnVehicleReservation].
 */
internal abstract class TypedFragmentAdapter : Adapter<OnVehicleReservation> {
  /**
   * The abstract class is only a holder; callers reach the read and write logic through the
   * companion, as TypedFragmentAdapter.fromJson.
   */
  companion object {
    val TYPENAME_NAMES = listOf(
       "__typename"
    )

    fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): OnVehicleReservation {
      var typename: String? = null
      while(true) {
        val __index = reader.selectName(TYPENAME_NAMES)

        when (__index) {
          0 -> typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // The object's names were already consumed while looking for "__typename", so the reader
      // goes back to the object's start before TripDetailsAdapter reads its fields.
      reader.rewind()
      val vehicleReservationFields = TripDetailsAdapter.fromJson(reader, customScalarAdapters)
      // If no "__typename" was found, typename!! throws NullPointerException.
      return OnVehicleReservation(
        typename = typename!!,
        vehicleReservationFields = vehicleReservationFields
      )
    }

    fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: OnVehicleReservation) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.typename)

      // No braces are written: the reservation fields join "__typename" inside the caller's
      // object.
      TripDetailsAdapter.toJson(writer, customScalarAdapters, value.vehicleReservationFields)
    }
  }
}
