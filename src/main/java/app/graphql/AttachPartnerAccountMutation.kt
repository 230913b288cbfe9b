/*
 * Describes one GraphQL mutation for the Apollo runtime: the fixed document with its id, a writer
 * for the variables, and the adapter that reads the answer. The answer is a union resolved by
 * __typename into a card, with its numbers and validity, or into an error with a message and code.
 */
package app.graphql

import app.graphql.adapter.AttachPartnerAccountAdapter
import app.input.PartnerId2
import app.input.PartnerMilanATMInput
import app.input.adapter.SponsorAdapter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.ObjectType
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

/**
 * Attaches a partner account (the transit card) to the user.
 */
data class AttachPartnerAccountMutation(val partnerId: PartnerId2, val milanATMInput: Optional<PartnerMilanATMInput?>) : Mutation<AttachPartnerAccountData> {
    /**
     * Apollo uses this id to identify the operation, for example for persisted queries, so it
     * belongs with the exact document text below.
     */
    override fun id(): String = "0e16cf6531d276723aed24d63d8df6565e9ebfad9c64e6afde6fe419a38453b4"

    override fun document(): String =
        "mutation AttachPartnerAccount(\$partnerId: PartnerId!, \$milanATMInput: PartnerMilanATMInput) { attachPartnerAccount(partnerId: \$partnerId, milanATMInput: \$milanATMInput) { __typename ... on MilanATMCard { partnerId identificationNumber serialNumber isValid } ... on AttachPartnerAccountError { message errorCode } } }"

    override fun name(): String = "AttachPartnerAccount"

    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
        writer.name("partnerId")
        // partnerId is required and always written as its raw string value.
        writer.value(partnerId.rawValue)
        // Absent leaves milanATMInput out of the variables entirely, while Present(null) sends an
        // explicit JSON null.
        if (milanATMInput is Optional.Present) {
            writer.name("milanATMInput")
            // The nullable() layer lets the same input-object adapter write either the object or a
            // null.
            SponsorAdapter.partnerMilanATMInput.obj(false).nullable().toJson(writer, customScalarAdapters, milanATMInput.value)
        }
    }

    /**
     * Wrapped by obj(false), which opens and closes the root object around
     * AttachPartnerAccountAdapter's read.
     */
    override fun adapter(): Adapter<AttachPartnerAccountData> = AttachPartnerAccountAdapter.obj(false)

    override fun rootField(): CompiledField =
        CompiledField.Builder(name = "data", type = ObjectType.Builder(name = "Mutation").build()).build()
}
