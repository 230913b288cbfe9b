/*
 * Builds a GraphQL mutation that starts a phone verification from a CreatePhoneVerificationInput.
 * Apollo writes the input through serializeVariables, sends document() or its id, and parses the
 * reply into CreatePhoneVerificationData with the adapter from adapter().
 */
package app.graphql

import app.input.CreatePhoneVerificationInput
import app.graphql.adapter.CreatePhoneVerificationAdapter
import app.input.adapter.SponsorAdapter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.ObjectType

/**
 * Create a phone verification
 */
data class CreatePhoneVerificationMutation(
    val input: CreatePhoneVerificationInput
) : Mutation<CreatePhoneVerificationData> {


    override fun adapter(): Adapter<CreatePhoneVerificationData> = CreatePhoneVerificationAdapter.obj(false)


    override fun id(): String = "51106e1abbb8a759086a78e921e0c8e1e65c8ddd78f2159742b80b1a562d4e9f"

    /**
     * The result is a union: __typename tells which branch arrived, giving either sid and to, an
     * errorCode and message, or a message with ttl.
     */
    override fun document(): String =
        "mutation CreatePhoneVerification(\$input: CreatePhoneVerificationInput!) { createPhoneVerification(input: \$input) { __typename ... on PhoneVerification { sid to } ... on PhoneVerificationError { errorCode message } ... on PhoneVerificationRateLimit { message ttl } } }"


    override fun name(): String = "CreatePhoneVerification"


    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {


        writer.name("input")
        // The key written here must equal the $input variable name in document(). The object
        // adapter then writes the whole input as one nested JSON object.
        SponsorAdapter.createPhoneVerificationInputAdapter.obj(false).toJson(writer, customScalarAdapters, input)
    }




    override fun rootField(): CompiledField =
        CompiledField.Builder(name = "data", type = ObjectType.Builder(name = "Mutation").build()).build()
}
