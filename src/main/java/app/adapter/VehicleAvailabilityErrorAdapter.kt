package app.adapter

import D4.a_2
import D4.c_2
import D4.m_2
import H4.d_2
import H4.e_2
import input.VehicleAvailabilityErrorCode

abstract class VehicleAvailabilityErrorAdapter() {
  companion object : a_2<OnTripVehicleAvailabilityError> {
    /**
     * Branch 0 reads the code and branch 1 the vehicle id, matching this list's order.
     */
    val RESPONSE_NAMES: List<String> = listOf(
      "vehicleAvailabilityErrorCode",
      "vehicleId"
    )

    override fun b(reader: d_2, customScalarAdapters: m_2):
        OnTripVehicleAvailabilityError {
      var _vehicleAvailabilityErrorCode: VehicleAvailabilityErrorCode? = null
      var _vehicleId: String? = null
      loop@ while (true) {
        when (reader.g0(RESPONSE_NAMES)) {
          0 -> {
            val rawValue = reader.nextString()!!
            // Raw values without a matching constant fall back to UNKNOWN__
            _vehicleAvailabilityErrorCode =
                VehicleAvailabilityErrorCode.values().firstOrNull { it.rawValue == rawValue }
                    ?: VehicleAvailabilityErrorCode.UNKNOWN__
          }
          // vehicleId may stay null. Only the error code is required.
          1 -> _vehicleId = c_2.i.b(reader, customScalarAdapters)
          else -> break@loop
        }
      }
      // Throws if the code never arrived. vehicleId passes through as null.
      return OnTripVehicleAvailabilityError(
        vehicleAvailabilityErrorCode = _vehicleAvailabilityErrorCode!!,
        vehicleId = _vehicleId
      )
    }

    override fun a(
      writer: e_2,
      customScalarAdapters: m_2,
      `value`: OnTripVehicleAvailabilityError
    ) {
      // Only rawValue is written. A code that fell back to UNKNOWN__ comes out as UNKNOWN__'s
      // rawValue, not the string originally read.
      writer.p0("vehicleAvailabilityErrorCode")
      writer.w(value.vehicleAvailabilityErrorCode.rawValue)
      writer.p0("vehicleId")
      c_2.i.a(writer, customScalarAdapters, value.vehicleId)
    }
  }
}
