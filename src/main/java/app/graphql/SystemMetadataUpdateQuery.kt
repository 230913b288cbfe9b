/*
 * Fetches the state of one system by id: whether it is inside opening hours, its closed reason,
 * working-hour ranges, season flag and timezone. The id goes out through StringAdapter as the
 * required ID! variable. SystemAdapter then builds SystemMetadataUpdateData from the reply.
 * Data-class equality means two queries for the same system id are equal.
 */
package app.graphql

import app.graphql.adapter.SystemAdapter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.ObjectType

data class SystemMetadataUpdateQuery(
    val systemId: String
) : Query<SystemMetadataUpdateData> {

    override fun adapter(): Adapter<SystemMetadataUpdateData> =
        SystemAdapter.obj(false)

    override fun id() =
        "348ee1250ce7c4e8b41d881f72b9c10db548350d00d7e039634c4aac12e3a2d8"

    override fun document() =
        "query SystemMetadataUpdate(\$systemId: ID!) { system(systemId: \$systemId) { insideOpeningHours closedReason workingHours { startDate endDate } inSeason timezone } }"

    override fun serializeVariables(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters
    ) {
        writer.name("systemId")
        StringAdapter.toJson(writer, customScalarAdapters, systemId)
    }

    override fun name() = "SystemMetadataUpdate"

    override fun rootField(): CompiledField =
        CompiledField.Builder(name = "data", type = ObjectType.Builder(name = "Query").build()).build()
}
