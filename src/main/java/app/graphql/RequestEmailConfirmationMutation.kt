/*
 * Sends the RequestEmailConfirmation mutation with one email address and parses the reply with
 * RequestEmailConfirmationAdapter into EmailConfirmationRequest. Data-class equality depends on
 * the email alone.
 */
package app.graphql

import app.graphql.adapter.RequestEmailConfirmationAdapter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.ObjectType

data class RequestEmailConfirmationMutation(
    val email: String
) : Mutation<EmailConfirmationRequest> {
    override fun adapter(): Adapter<EmailConfirmationRequest> =
        RequestEmailConfirmationAdapter.obj(false)
    override fun id() =
        "b118b5593fa28b8b651561c744ad3cef4e7970999dcc238e9c5a1ae3ce504d7a"
    /**
     * requestEmailConfirmation has no selection set, so the response field holds a scalar value.
     */
    override fun document() =
        "mutation RequestEmailConfirmation(\$email: String!) { requestEmailConfirmation(email: \$email) }"

    override fun serializeVariables(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters
    ) {
        // The email is the required String! variable, so it is always written and never left out.
        writer.name("email")
        StringAdapter.toJson(writer, customScalarAdapters, email)
    }

    override fun name() = "RequestEmailConfirmation"

    override fun rootField(): CompiledField =
        CompiledField.Builder(name = "data", type = ObjectType.Builder(name = "Mutation").build()).build()
}
