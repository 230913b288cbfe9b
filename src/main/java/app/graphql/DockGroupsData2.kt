/*
 * Apollo query data holding a non-null list of DockGroup3 entries.
 */
package app.graphql

import com.apollographql.apollo3.api.Query

data class DockGroupsData2(
    val dockGroups: List<DockGroup3>
) : Query.Data {
    override fun toString(): String = "Data(dockGroups=$dockGroups)"
}
