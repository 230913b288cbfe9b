/*
 * Defines the Areas query for Apollo, which takes no variables. It supplies the operation name, id
 * and document text, and hands response parsing to AreasAdapter. The document fetches each area's
 * colours, polygon points and configurations. Price, grace and schedule fields are selected only
 * for AreaTripEnd configurations.
 */
package app.graphql

import app.graphql.adapter.AreasAdapter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.ObjectType

class AreasQuery : Query<AreasData> {
    override fun name() = "Areas"
    override fun id() = "89aa2eb0a143eb6a8f4210816478d3f74b0d011428b5ed2253910351674951b6"
    /**
     * Configurations of any other type come back with only __typename. Schedules get their time
     * fields through the timeSchedule fragment appended at the end of the string.
     */
    override fun document() = "query Areas { " +
        "areas { id fillColour strokeColour polygon { lat lng } " +
        "configurations { __typename " +
        "... on AreaTripEnd { type price graceSeconds exceptDockGroups replacesFreeFloatingDockingFee schedules { __typename ...timeSchedule } } } } " +
        "}  " +
        "fragment timeSchedule on TimeSchedule { startTime endTime allHours startDate endDate daysOfWeek }"

    override fun adapter(): Adapter<AreasData> = AreasAdapter.obj(false)

    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
        // The query takes no variables.
    }

    // All instances are equal, since the query has no variables.
    override fun equals(other: Any?): Boolean = other != null && other.javaClass == AreasQuery::class.java

    /**
     * The hash is constant for the class, so it agrees with equals for every instance.
     */
    override fun hashCode(): Int = AreasQuery::class.hashCode()

    override fun rootField(): CompiledField =
        CompiledField.Builder(name = "data", type = ObjectType.Builder(name = "Query").build()).build()
}
