/*
 * Describes the DetachPartnerAccount mutation to Apollo. serializeVariables sends the partner id
 * as the only variable, document() holds the text sent, and adapter() reads the response into
 * DetachPartnerAccountData. The response asks for __typename so the reader can tell a
 * PartnerAccountDetached result from a DetachPartnerAccountError.
 */
package app.graphql

import app.graphql.adapter.DetachPartnerAccountAdapter
import app.input.PartnerId2
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.ObjectType

data class DetachPartnerAccountMutation(
    val partnerId: PartnerId2,
) : Mutation<DetachPartnerAccountData> {
    override fun id(): String =
        "8ddd7a179672565b6ee717d7b4197fa6a2fe39370d00e03a5bc206c2700dcf9a"

    override fun adapter(): Adapter<DetachPartnerAccountData> =
        DetachPartnerAccountAdapter.obj()

    override fun document(): String =
        "mutation DetachPartnerAccount(${'$'}partnerId: PartnerId!) { detachPartnerAccount(partnerId: ${'$'}partnerId) { __typename ... on PartnerAccountDetached { partnerId } ... on DetachPartnerAccountError { message errorCode } } }"

    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
        // Writes only this name/value pair, without starting or ending an object, so the writer
        // must already be inside one. The raw value is written as it is.
        writer.name("partnerId").value(this.partnerId.rawValue)
    }

    override fun name(): String = "DetachPartnerAccount"

    override fun rootField(): CompiledField =
        CompiledField.Builder(name = "data", type = ObjectType.Builder(name = "Mutation").build()).build()
}
