/*
 * Converts the startTripWithVehicle field to and from StartTripWithVehicleData, with
 * TypenameFragmentAdapter decoding the nested trip object. The delegate is wrapped with obj(true)
 * because it rewinds after reading __typename, which requires a buffered object.
 */
package app.graphql.adapter

import app.graphql.StartTripWithVehicle
import app.graphql.StartTripWithVehicleData
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

object StartTripWithVehicleAdapter : Adapter<StartTripWithVehicleData> {
  val RESPONSE_NAMES = listOf("startTripWithVehicle")

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: StartTripWithVehicleData) {
    writer.name("startTripWithVehicle")
    TypenameFragmentAdapter.obj(true)
        .toJson(writer, customScalarAdapters, value.startTripWithVehicle)
  }

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): StartTripWithVehicleData {
    var startTripWithVehicle: StartTripWithVehicle? = null
    while (reader.selectName(RESPONSE_NAMES) == 0) {
      startTripWithVehicle = TypenameFragmentAdapter.obj(true).fromJson(reader, customScalarAdapters)
    }
    // If the response has no startTripWithVehicle, decoding fails here with NullPointerException.
    return StartTripWithVehicleData(
      startTripWithVehicle = startTripWithVehicle!!
    )
  }
}
