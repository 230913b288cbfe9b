/*
 * Describes a lighter station query. For a system id and a superpowers flag, it asks only for each
 * station's id, enabled flag, state, availability counts and the operationsManagesCapacity flag.
 * Both variables are required and always written. DockGroupsLightAdapter reads the dockGroups list
 * through VehicleAvailabilityAdapter and returns a DockGroupsData with the nulls dropped.
 */
package app.graphql

import app.graphql.adapter.VehicleAvailabilityAdapter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.BooleanAdapter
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
 * The stations' state and availability, polled between full loads.
 */
data class DockGroupsLightQuery(val systemId: String, val superpowers: Boolean) : Query<DockGroupsData> {
    /**
     * Apollo uses this id to identify the operation, so it belongs with the document text below.
     */
    override fun id(): String = "2ec18044be2f52b68ff4bc665a1c52ccd603806583676f0ce5acb6e1ba326f86"

    /**
     * The availabilityInfoFields fragment is defined in the same text after the operation, because
     * GraphQL needs every spread fragment to be defined in the document.
     */
    override fun document(): String =
        "query DockGroupsLight(\$systemId: ID!, \$superpowers: Boolean!) { dockGroups(systemId: \$systemId, superpowers: \$superpowers) { id enabled state availabilityInfo { __typename ...availabilityInfoFields } operationsManagesCapacity } }  fragment availabilityInfoFields on DockGroupAvailability { totalNumberOfDocks availableDocks availableVirtualDocks availablePhysicalDocks availableVehicles brokenDocks brokenVehicles virtualOverflowAllowed availableVehicleCategories { category count } unavailableVehicleCategories { category count } }"

    override fun name(): String = "DockGroupsLight"

    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
        writer.name("systemId")
        StringAdapter.toJson(writer, customScalarAdapters, systemId)
        writer.name("superpowers")
        BooleanAdapter.toJson(writer, customScalarAdapters, superpowers)
    }

    override fun adapter(): Adapter<DockGroupsData> = DockGroupsLightAdapter.obj(false)

    override fun rootField(): CompiledField =
        CompiledField.Builder(name = "data", type = ObjectType.Builder(name = "Query").build()).build()
}

/** Root of DockGroupsLight: each station read by VehicleAvailabilityAdapter. */
object DockGroupsLightAdapter : Adapter<DockGroupsData> {
    private val RESPONSE_NAMES = listOf("dockGroups")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): DockGroupsData {
        var dockGroups: List<DockGroup2?>? = null
        while (reader.selectName(RESPONSE_NAMES) == 0) {
            // From the inside out, the layers are: each station object, which may be null, inside
            // a list, which may itself be null.
            dockGroups = VehicleAvailabilityAdapter.obj(false).nullable().list().nullable().fromJson(reader, customScalarAdapters)
        }
        // A missing or null list gives an empty result rather than an error. For example, [s1,
        // null, s2] becomes [s1, s2], and null becomes [].
        return DockGroupsData(dockGroups.orEmpty().filterNotNull())
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: DockGroupsData) {
        writer.name("dockGroups")
        // Writes the list without nullable layers because DockGroupsData holds no nulls. A null
        // list read by fromJson therefore comes back out as [].
        VehicleAvailabilityAdapter.obj(false).list().toJson(writer, customScalarAdapters, value.dockGroups)
    }
}
