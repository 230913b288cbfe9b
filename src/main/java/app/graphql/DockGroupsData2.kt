package app.graphql

data class DockGroupsData2(
    val dockGroups: List<DockGroup3>
) : D4.B_2 {
    /**
     * Uses the shared Data label; the list is printed in full.
     */
    override fun toString(): String = "Data(dockGroups=$dockGroups)"
}
