/*
 * Models a GraphQL query that fetches the dock groups of one system and passes a superpowers flag
 * through to the server. serializeVariables writes both variables under the names the document
 * declares. The adapter from adapter() reads the reply into DockGroupsData2. The
 * availabilityInfoFields fragment follows the operation in the same text, so the document stands
 * alone.
 */
package app.graphql

import app.graphql.adapter.DockGroupsAdapter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.ObjectType

/**
 * Fetch detailed information about dock groups
 */
data class DockGroupsQuery(
    val systemId: String,
    val superpowers: Boolean
) : Query<DockGroupsData2> {

    /**
     * obj(false) wraps the object adapter so it reads the reply directly, without buffering the
     * JSON first.
     */
    override fun adapter(): Adapter<DockGroupsData2> = DockGroupsAdapter.obj(false)


    override fun id(): String = "10085df11d23936ace721ffcfaaab8fed22bf349a1f66cad2788bbe6c170f5eb"

    override fun document(): String =
        "query DockGroups(\$systemId: ID!, \$superpowers: Boolean!) { dockGroups(systemId: \$systemId, superpowers: \$superpowers) { id enabled state title subTitle coord { lat lng } requestFences { lat lng } lockFences { lat lng } type availabilityInfo { __typename ...availabilityInfoFields } operationsManagesCapacity } }  fragment availabilityInfoFields on DockGroupAvailability { totalNumberOfDocks availableDocks availableVirtualDocks availablePhysicalDocks availableVehicles brokenDocks brokenVehicles virtualOverflowAllowed availableVehicleCategories { category count } unavailableVehicleCategories { category count } }"


    override fun name(): String = "DockGroups"


    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {


        // $systemId is an ID! in the document, and IDs travel as JSON strings, so StringAdapter
        // writes it. Both keys must match the document's variable names.
        writer.name("systemId")
        StringAdapter.toJson(writer, customScalarAdapters, systemId)
        writer.name("superpowers")
        BooleanAdapter.toJson(writer, customScalarAdapters, superpowers)
    }




    override fun rootField(): CompiledField =
        CompiledField.Builder(name = "data", type = ObjectType.Builder(name = "Query").build()).build()
}
