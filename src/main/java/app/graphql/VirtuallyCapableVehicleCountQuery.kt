package app.graphql

import app.graphql.adapter.VirtuallyCapableVehicleCountAdapter
import no.talrebex.jalritia.type.VehicleCategory2

/**
 * Only fetches a count for one dock group and vehicle category; both variables are required.
 */
data class VirtuallyCapableVehicleCountQuery(
    val dockGroupId: String,
    val vehicleCategory: VehicleCategory2
) : D4.F_2 {
    override fun b(): String {
        return "1a16fb972511aae51645aff4c8029b9e03d4c9769ef14adeff3bb2aff10af950"
    }

    override fun c(): String {
        return "query VirtuallyCapableVehicleCount(\$dockGroupId: ID!, \$vehicleCategory: VehicleCategory2!) { virtuallyCapableVehicleCount(dockGroupId: \$dockGroupId, vehicleCategory: \$vehicleCategory) }"
    }

    override fun e(): String {
        return "VirtuallyCapableVehicleCount"
    }

    override fun a(): D4.A_2 {
        return D4.c_2.b(VirtuallyCapableVehicleCountAdapter, false)
    }

    /**
     * Both variables are non-null in the operation text, so both are always written.
     */
    override fun d(
        writer: H4.e_2,
        customScalarAdapters: D4.m_2
    ) {
        writer.p0("dockGroupId")
        D4.c_2.a.a(writer, customScalarAdapters, dockGroupId)
        // The enum goes out as its rawValue string, not through a type adapter. rawValue must
        // therefore match the server's VehicleCategory2 values.
        writer.p0("vehicleCategory")
        writer.w(vehicleCategory.rawValue)
    }
}
