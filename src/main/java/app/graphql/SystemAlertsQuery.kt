/*
 * Defines the SystemAlerts query for one system, and the adapter that parses its alerts.
 * SystemAlertsAdapter reads the systemAlerts array, where both the list and each entry may be
 * null. Each entry goes through a private alert adapter that first takes __typename, rewinds, and
 * hands the whole object to IncidentAdapter. Alerts can only be read, not written.
 */
package app.graphql

import app.adapter.IncidentAdapter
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
    override fun id(): String = "5ab87e7d524238b68ed5e12b5c0c778f8ca63a2b791a277732ce9cd7e1624a53"

    override fun document(): String =
        "query SystemAlerts(\$systemId: ID!) { systemAlerts(systemId: \$systemId) { __typename id resolvedAt dockGroups { id title } systemAlertType incidentStartTime incidentEndTime title description visibility slug { current } updates { id createdAt title description } } }"

    override fun name(): String = "SystemAlerts"

    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
        writer.name("systemId")
        StringAdapter.toJson(writer, customScalarAdapters, systemId)
    }

    override fun adapter(): Adapter<SystemAlertsData> = SystemAlertsAdapter.obj(false)

    override fun rootField(): CompiledField =
        CompiledField.Builder(name = "data", type = ObjectType.Builder(name = "Query").build()).build()
}

/** Root of SystemAlerts: each alert's __typename, then its fields read by IncidentAdapter from the object's start. */
object SystemAlertsAdapter : Adapter<SystemAlertsData> {
    private val RESPONSE_NAMES = listOf("systemAlerts")
    private val TYPENAME = listOf("__typename")
    /**
     * Reads one alert object. It relies on being wrapped by obj(true), whose buffered reader is
     * what allows the rewind below.
     */
    private val alert = object : Adapter<SystemAlert2> {
        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SystemAlert2 {
            var typeName: String? = null
            // Picks up __typename when selectName finds it; any other result ends the loop.
            while (reader.selectName(TYPENAME) == 0) {
                typeName = StringAdapter.fromJson(reader, customScalarAdapters)
            }
            // Rewinding returns to the start of the object, so IncidentAdapter sees every field,
            // __typename included.
            reader.rewind()
            // The !! throws a NullPointerException when the object carries no __typename.
            return SystemAlert2(typeName!!, IncidentAdapter.fromJson(reader, customScalarAdapters))
        }

        // Writing is not implemented for alerts; the call throws UnsupportedOperationException.
        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: SystemAlert2) =
            throw UnsupportedOperationException("IncidentAdapter only reads system alerts")
    }

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SystemAlertsData {
        var alerts: List<SystemAlert2?>? = null
        while (reader.selectName(RESPONSE_NAMES) == 0) {
            // Example: [ {...}, null ] gives a two-element list whose second entry is null, while
            // a JSON null gives null for the whole list.
            alerts = alert.obj(true).nullable().list().nullable().fromJson(reader, customScalarAdapters)
        }
        // alerts is also null when the systemAlerts field never appears.
        return SystemAlertsData(alerts)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: SystemAlertsData) {
        writer.name("systemAlerts")
        // Succeeds only when systemAlerts is null or holds only nulls, because writing any alert
        // throws.
        alert.obj(true).nullable().list().nullable().toJson(writer, customScalarAdapters, value.systemAlerts)
    }
}
