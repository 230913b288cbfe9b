package app.graphql

import app.graphql.adapter.TripAdapter2

data class PartialTripQuery(val systemId: String, val id: String) : D4.F_2 {
    override fun b(): String =
        "b97f978d4346a87ef70c4fdf85d6f70dc3d58c46c4f714a6165eb32b0916149f"

    override fun e(): String = "PartialTrip"

    /**
     * Both variables are ID! in this text, so d() must write values under these exact names.
     */
    override fun c(): String =
        "query PartialTrip(\$systemId: ID!, \$id: ID!) { trip(systemId: \$systemId, id: \$id) { id userVehicleState duration vehicle { batteryCharge } rentalDetails { totalCostIncurred duration tripAdditionalMinutesPeriodCount } } }"

    override fun a(): D4.A_2<*> = D4.c_2.b(TripAdapter2, false)

    /**
     * Writes systemId then id, each name followed by its value.
     */
    override fun d(writer: H4.e_2, customScalarAdapters: D4.m_2) {
        writer.p0("systemId")
        D4.c_2.a.a(writer, customScalarAdapters, systemId)

        writer.p0("id")
        D4.c_2.a.a(writer, customScalarAdapters, id)
    }
}
