package app.graphql

import app.graphql.adapter.DockGroupsAdapter

/**
 * Fetch detailed information about dock groups
 */
data class DockGroupsQuery(
    val systemId: String,
    val superpowers: Boolean
) : D4.F_2 {

    override fun a(): D4.A_2 = D4.c_2.b(DockGroupsAdapter, false)


    override fun b(): String = "10085df11d23936ace721ffcfaaab8fed22bf349a1f66cad2788bbe6c170f5eb"

    /**
     * The availabilityInfoFields fragment follows the operation in this same string. superpowers
     * is passed through as a query argument.
     */
    override fun c(): String =
        "query DockGroups(\$systemId: ID!, \$superpowers: Boolean!) { dockGroups(systemId: \$systemId, superpowers: \$superpowers) { id enabled state title subTitle coord { lat lng } requestFences { lat lng } lockFences { lat lng } type availabilityInfo { __typename ...availabilityInfoFields } operationsManagesCapacity } }  fragment availabilityInfoFields on DockGroupAvailability { totalNumberOfDocks availableDocks availableVirtualDocks availablePhysicalDocks availableVehicles brokenDocks brokenVehicles virtualOverflowAllowed availableVehicleCategories { category count } unavailableVehicleCategories { category count } }"


    override fun e(): String = "DockGroups"


    override fun d(writer: H4.e_2, customScalarAdapters: D4.m_2) {


        // Names mirror \$systemId and \$superpowers. Both are non-null in the operation, so
        // neither is ever skipped.
        writer.p0("systemId")
        D4.c_2.a.a(writer, customScalarAdapters, systemId)
        writer.p0("superpowers")
        D4.c_2.f.a(writer, customScalarAdapters, superpowers)
    }



}
