package app.graphql

data class SuggestedDockGroupsResponse(
    val suggestedDockGroups: List<SuggestedStation?>?,
)
