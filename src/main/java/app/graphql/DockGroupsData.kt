/*
 * Query result wrapping a non-null list of dock groups, which may be empty.
 */
package app.graphql

import com.apollographql.apollo3.api.Query

data class DockGroupsData(
    val dockGroups: List<DockGroup2>
) : Query.Data {
    override fun toString(): String = "Data(dockGroups=$dockGroups)"
}
