/*
 * Describes the Trips query, which fetches a page of trip summaries for one system. Paging is
 * steered by the optional offset and limit, which serializeVariables() writes only when they are
 * present; TripsAdapter parses the reply into Trips.
 */
package app.graphql

import app.graphql.adapter.TripsAdapter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableIntAdapter
import com.apollographql.apollo3.api.ObjectType
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

/**
 * A page of the user's trips, newest first.
 */
data class TripsQuery(val systemId: String, val offset: Optional<Int?>, val limit: Optional<Int?>) : Query<Trips> {
    override fun id(): String = "5f2b148aed51a176cf302cdffbd91a2144f52ebb72cbc681bd4be1f9720f35e0"

    /**
     * Unlike Trip, this selects a flat summary with no fragment spreads, so the string carries no
     * fragment definitions.
     */
    override fun document(): String =
        "query Trips(\$systemId: ID!, \$offset: Int, \$limit: Int) { trips(systemId: \$systemId, offset: \$offset, limit: \$limit) { id startedAt endedAt state duration startDock { dockGroup { id title } } startLocation { address } endDock { dockGroup { id title } } endLocation { address } vehicle { number name category } distance } }"

    override fun name(): String = "Trips"

    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
        writer.name("systemId")
        StringAdapter.toJson(writer, customScalarAdapters, systemId)
        // Optional.Absent leaves a variable out entirely, while Present(null) sends an explicit
        // null; for example offset = Present(20) with limit = Absent writes only systemId and
        // offset: 20.
        if (offset is Optional.Present) {
            writer.name("offset")
            NullableIntAdapter.toJson(writer, customScalarAdapters, offset.value)
        }
        if (limit is Optional.Present) {
            writer.name("limit")
            NullableIntAdapter.toJson(writer, customScalarAdapters, limit.value)
        }
    }

    /**
     * obj(false) parses the data object without buffering it.
     */
    override fun adapter(): Adapter<Trips> = TripsAdapter.obj(false)

    override fun rootField(): CompiledField =
        CompiledField.Builder(name = "data", type = ObjectType.Builder(name = "Query").build()).build()
}
