/*
 * Describes the mutation that sends a token string as the non-null $token variable to
 * updateFCMToken and parses the reply through UpdateFcmTokenMutationAdapter into
 * UpdateFCMTokenData. Being a data class, instances with the same token are equal.
 */
package app.graphql

import app.graphql.adapter.UpdateFcmTokenMutationAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.ObjectType

data class UpdateFCMTokenMutation(val token: String) : Mutation<UpdateFCMTokenData> {
    override fun adapter() = UpdateFcmTokenMutationAdapter.obj(false)
    override fun id() = "79f5eb3902cd5e4464bc337c7e0e1607469f73355a7bab3c55fddeae71348c6f"
    override fun document() = "mutation UpdateFCMToken(\$token: String!) { updateFCMToken(token: \$token) }"
    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
        // The key must match $token in document(), and the value is always written because the
        // variable is declared String!.
        writer.name("token")
        StringAdapter.toJson(writer, customScalarAdapters, token)
    }

    override fun name(): String {
        return "UpdateFCMToken"
    }

    override fun rootField(): CompiledField =
        CompiledField.Builder(name = "data", type = ObjectType.Builder(name = "Mutation").build()).build()
}
