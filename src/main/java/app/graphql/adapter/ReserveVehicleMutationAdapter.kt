package app.graphql.adapter

import D4.a_2
import D4.c_2
import D4.m_2
import H4.d_2
import H4.e_2
import app.graphql.ReserveVehicle
import app.graphql.ReserveVehicleData

object ReserveVehicleMutationAdapter : a_2<ReserveVehicleData> {
    val RESPONSE_NAMES: List<String> = listOf("reserveVehicle")

    override fun a(writer: e_2, customScalarAdapters: m_2, value: ReserveVehicleData) {
        writer.p0("reserveVehicle")
        // Reader and writer share ResultUnionAdapter with true.
        c_2.b(ResultUnionAdapter, true).a(writer, customScalarAdapters, value.reserveVehicle)
    }

    override fun b(reader: d_2, customScalarAdapters: m_2): ReserveVehicleData {
        var reserveVehicle: ReserveVehicle? = null
        // The loop ends on any index other than 0.
        while (reader.g0(RESPONSE_NAMES) == 0) {
            reserveVehicle = c_2.b(ResultUnionAdapter, true)
                    .b(reader, customScalarAdapters)
        }
        // reserveVehicle is required; absence throws NullPointerException.
        return ReserveVehicleData(
                reserveVehicle = reserveVehicle!!
        )
    }
}
