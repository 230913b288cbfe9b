/*
 * Describes the query for the kinds of damage, each with an id and a localized name, optionally
 * scoped to one vehicle. DamageReportTypesAdapter reads the list inside the root object opened by
 * obj(false).
 */
package app.graphql

import app.graphql.adapter.DamageReportTypesAdapter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.ObjectType
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

/**
 * The kinds of damage a vehicle can be reported for.
 */
data class DamageReportTypesQuery(val vehicleId: Optional<String?>) : Query<DamageReportTypes> {
    /**
     * Apollo uses this id to identify the operation, so it belongs with the document text below.
     */
    override fun id(): String = "fc6a111cd71edd40bd3199e3992618bcabccc04068ad36e7d8101671c9b9840e"

    override fun document(): String =
        "query DamageReportTypes(\$vehicleId: ID) { damageReportTypes(vehicleId: \$vehicleId) { id localizedName } }"

    override fun name(): String = "DamageReportTypes"

    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
        // Absent omits vehicleId, so the server sees no variable at all. Present(null) writes an
        // explicit null, and Present with an id writes it as a string.
        if (vehicleId is Optional.Present) {
            writer.name("vehicleId")
            NullableStringAdapter.toJson(writer, customScalarAdapters, vehicleId.value)
        }
    }

    override fun adapter(): Adapter<DamageReportTypes> = DamageReportTypesAdapter.obj(false)

    override fun rootField(): CompiledField =
        CompiledField.Builder(name = "data", type = ObjectType.Builder(name = "Query").build()).build()
}
