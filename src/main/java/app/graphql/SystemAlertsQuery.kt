package app.graphql

import app.adapter.IncidentAdapter
import app.adapter.SystemAlertList
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.ObjectType
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

/**
 * The system's alerts.
 */
data class SystemAlertsQuery(val systemId: String) : Query<SystemAlertsData> {
    override fun id(): String = "75883894b364992d7224baf75e1ad1820a805388c8a111c1bc62ccba460e457c"

    override fun document(): String =
        "query SystemAlerts(\$systemId: ID!) { systemAlerts(systemId: \$systemId) { id resolvedAt dockGroups { id title } systemAlertType incidentStartTime incidentEndTime title description visibility slug { current } updates { id createdAt title description } } }"

    override fun name(): String = "SystemAlerts"

    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
        writer.name("systemId")
        StringAdapter.toJson(writer, customScalarAdapters, systemId)
    }

    override fun adapter(): Adapter<SystemAlertsData> = SystemAlertsAdapter.obj(false)

    override fun rootField(): CompiledField =
        CompiledField.Builder(name = "data", type = ObjectType.Builder(name = "Query").build()).build()
}

/** Root of SystemAlerts: each alert read by IncidentAdapter. */
object SystemAlertsAdapter : Adapter<SystemAlertsData> {
    private val RESPONSE_NAMES = listOf("systemAlerts")
    private val alert = object : Adapter<SystemAlertList> {
        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters) = IncidentAdapter.fromJson(reader, customScalarAdapters)
        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: SystemAlertList) =
            IncidentAdapter.toJson(writer, customScalarAdapters, value)
    }

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SystemAlertsData {
        var alerts: List<SystemAlertList?>? = null
        while (reader.selectName(RESPONSE_NAMES) == 0) {
            alerts = alert.obj(false).nullable().list().nullable().fromJson(reader, customScalarAdapters)
        }
        return SystemAlertsData(alerts)
    }

    @Suppress("UNCHECKED_CAST")
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: SystemAlertsData) {
        writer.name("systemAlerts")
        alert.obj(false).nullable().list().nullable().toJson(writer, customScalarAdapters, value.systemAlerts as List<SystemAlertList?>?)
    }
}
