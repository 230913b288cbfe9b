/*
 * Query data: a possibly null list of possibly null suggested stations.
 */
package app.graphql

data class SuggestedDockGroupsResponse(
    val suggestedDockGroups: List<SuggestedStation?>?,
) : com.apollographql.apollo3.api.Query.Data
