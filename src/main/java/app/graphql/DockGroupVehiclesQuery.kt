package app.graphql

import D4.A_2
import D4.E_2
import D4.F_2
import D4.c_2
import D4.m_2
import H4.e_2
import H5.K0_2
import app.graphql.adapter.DockGroupVehiclesAdapter
import app.graphql.type.adapter.SponsorAdapter

/**
 * dockGroupID is required and always sent. near is optional.
 */
class DockGroupVehiclesQuery(
    val dockGroupID: String,
    near: E_2
) : F_2 {
    val near: K0_2 = near

    override fun a(): A_2 =
        c_2.b(DockGroupVehiclesAdapter, false)

    override fun b() =
        "6e0a1aeb74eaaedd44e507894b89c11c4a6d66e065dfb7a317c6f08760d5a647"

    /**
     * vehicleFields and vehicleLocationFields are defined inline because the query spreads them.
     * Their field lists are the same as in ConfirmEmailMutation.
     */
    override fun c() =
        "query DockGroupVehicles(\$dockGroupID: ID!, \$near: Location) { dockGroupVehicles(dockGroupId: \$dockGroupID, near: \$near) { __typename ...vehicleFields ...vehicleLocationFields } }  fragment vehicleFields on Vehicle { id name number category virtuallyCapable available batteryCharge lockVisual currentRange maxRange }  fragment vehicleLocationFields on Vehicle { location { location { lat lng } } }"

    override fun d(
        writer: e_2,
        customScalarAdapters: m_2
    ) {
        // Always written, since ID! does not allow the variable to be omitted.
        writer.p0("dockGroupID")
        c_2.a.a(writer, customScalarAdapters, dockGroupID)
        // "near" is written only when the stored value is an E_2.
        near.let {
            if (it is E_2) {
                writer.p0("near")
                c_2.c(
                    c_2.a(
                        c_2.b(SponsorAdapter.locationAdapter, false)
                    )
                ).d(writer, customScalarAdapters, it)
            }
        }
    }

    override fun e() = "DockGroupVehicles"

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DockGroupVehiclesQuery) return false
        return dockGroupID == other.dockGroupID && near == other.near
    }

    /**
     * For example, hashes of 3 and 4 give 3*31+4 = 97.
     */
    override fun hashCode(): Int = dockGroupID.hashCode() * 31 + near.hashCode()

    override fun toString() = "DockGroupVehiclesQuery(dockGroupID=$dockGroupID, near=$near)"
}
