/*
 * Defines the SuggestedDockGroups query, which sends a systemId and receives the suggested
 * stations' ids. SuggestedDockGroupsAdapter reads them into SuggestedDockGroupsResponse.
 */
package app.graphql

import app.graphql.adapter.SuggestedDockGroupsAdapter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.ObjectType
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

/**
 * The stations the system suggests.
 */
data class SuggestedDockGroupsQuery(val systemId: String) : Query<SuggestedDockGroupsResponse> {
    override fun id(): String = "535b7231729816849b4387ede23f8d5ab654e127d023bc3b42e41d16698c6a84"

    override fun document(): String =
        "query SuggestedDockGroups(\$systemId: ID!) { suggestedDockGroups(systemId: \$systemId) { id } }"

    override fun name(): String = "SuggestedDockGroups"

    /**
     * Writes systemId, the only variable, matching $systemId in the document.
     */
    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
        writer.name("systemId")
        StringAdapter.toJson(writer, customScalarAdapters, systemId)
    }

    override fun adapter(): Adapter<SuggestedDockGroupsResponse> = SuggestedDockGroupsAdapter.obj(false)

    override fun rootField(): CompiledField =
        CompiledField.Builder(name = "data", type = ObjectType.Builder(name = "Query").build()).build()
}
