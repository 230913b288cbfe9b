/*
 * Defines the ReportDamage mutation. Its only variable is a ReportDamageInput object, and its
 * answer is the Boolean that ReportDamageAdapter reads. serializeVariables delegates to a private
 * input adapter in the companion, wrapped by obj(false) so the input's fields end up inside one
 * JSON object.
 */
package app.graphql

import app.graphql.adapter.ReportDamageAdapter
import app.input.ReportDamageInput
import app.input.adapter.InputAdapter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.ObjectType
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.obj

/**
 * Reports damage on a vehicle.
 */
data class ReportDamageMutation(val input: ReportDamageInput) : Mutation<ReportDamageData> {
    override fun id(): String = "1a720889c4c49628fecd976a78fe594af3c0685f9676354e699d148135ce129b"

    override fun document(): String =
        "mutation ReportDamage(\$input: ReportDamageInput!) { reportDamage(input: \$input) }"

    override fun name(): String = "ReportDamage"

    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
        writer.name("input")
        // obj(false) writes the opening and closing braces around the keys the input adapter
        // emits.
        reportDamageInputAdapter.obj(false).toJson(writer, customScalarAdapters, input)
    }

    override fun adapter(): Adapter<ReportDamageData> = ReportDamageAdapter.obj(false)

    override fun rootField(): CompiledField =
        CompiledField.Builder(name = "data", type = ObjectType.Builder(name = "Mutation").build()).build()

    companion object {
        /** ReportDamageInput as the document's $input. */
        private val reportDamageInputAdapter = object : InputAdapter<ReportDamageInput>() {
            // The vehicleId, tripId and damageTypeIds keys are always written. tripId may be
            // written as JSON null through NullableStringAdapter.
            override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ReportDamageInput) {
                writer.name("vehicleId").value(value.vehicleId)
                writer.name("tripId")
                NullableStringAdapter.toJson(writer, customScalarAdapters, value.tripId.value)
                writer.name("damageTypeIds")
                StringAdapter.list().toJson(writer, customScalarAdapters, value.damageTypeIds.value)
                // An absent comment leaves the key out entirely, while a present one is written
                // even when its value is null. For example, Optional.Present(null) produces
                // "comment": null.
                if (value.comment is Optional.Present) {
                    writer.name("comment")
                    NullableStringAdapter.toJson(writer, customScalarAdapters, value.comment.value)
                }
            }
        }
    }
}
