/*
 * Maps a vehicle availability error between JSON and OnTripVehicleAvailabilityError. It has a
 * required enum code carried as its rawValue string and an optional vehicle id. fromJson fills
 * both by their index in RESPONSE_NAMES, in whichever order they appear. toJson writes the code
 * first and then the id.
 */
package app.adapter

import app.input.VehicleAvailabilityErrorCode
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

abstract class VehicleAvailabilityErrorAdapter() {
  companion object : Adapter<OnTripVehicleAvailabilityError> {
    val RESPONSE_NAMES: List<String> = listOf(
      "vehicleAvailabilityErrorCode",
      "vehicleId"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        OnTripVehicleAvailabilityError {
      var _vehicleAvailabilityErrorCode: VehicleAvailabilityErrorCode? = null
      var _vehicleId: String? = null
      loop@ while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> {
            // The !! rejects a null string. Any other string is compared to each constant's
            // rawValue.
            val rawValue = reader.nextString()!!
            // Raw values without a matching constant fall back to UNKNOWN__
            _vehicleAvailabilityErrorCode =
                VehicleAvailabilityErrorCode.values().firstOrNull { it.rawValue == rawValue }
                    ?: VehicleAvailabilityErrorCode.UNKNOWN__
          }
          // A null or absent vehicleId causes no error.
          1 -> _vehicleId = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          else -> break@loop
        }
      }
      // Only the code is required. With no vehicleAvailabilityErrorCode field, the !! throws
      // NullPointerException, while a missing vehicleId just stays null.
      return OnTripVehicleAvailabilityError(
        vehicleAvailabilityErrorCode = _vehicleAvailabilityErrorCode!!,
        vehicleId = _vehicleId
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: OnTripVehicleAvailabilityError
    ) {
      writer.name("vehicleAvailabilityErrorCode")
      writer.value(value.vehicleAvailabilityErrorCode.rawValue)
      writer.name("vehicleId")
      // The vehicleId key is always written, as a JSON null when the id is null.
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.vehicleId)
    }
  }
}
