/*
 * Describes the ReplacePaymentMethod mutation, which takes no variables, and how its reply is
 * read. ReplacePaymentMethodAdapter parses the reply into ReplacePaymentMethodData. The operation
 * is known by its name and a fixed id as well as its full text. With no fields, any two instances
 * are equal and share one hash.
 */
package app.graphql

import app.graphql.adapter.ReplacePaymentMethodAdapter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.ObjectType

class ReplacePaymentMethodMutation : Mutation<ReplacePaymentMethodData> {
    override fun adapter(): Adapter<ReplacePaymentMethodData> = ReplacePaymentMethodAdapter.obj(false)

    override fun id(): String =
        "4f7b02334d989259a8f95e971363a314bce4c02d01c3c110fea4f08fe6055272"

    /**
     * The setup session fragment asks for redirectUrl on both SetupSessionStripe and
     * SetupSessionPayex, so either session type returns that field. __typename is requested both
     * on the field and inside the fragment.
     */
    override fun document(): String =
        "mutation ReplacePaymentMethod { replacePaymentMethod { __typename ...paymentSetupSessionFields } }  fragment paymentSetupSessionFields on PaymentSetupSession { __typename ... on SetupSessionStripe { redirectUrl } ... on SetupSessionPayex { redirectUrl } }"

    override fun serializeVariables(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
    ) = Unit

    override fun name(): String = "ReplacePaymentMethod"

    override fun equals(other: Any?): Boolean =
        other != null && other::class == ReplacePaymentMethodMutation::class

    override fun hashCode(): Int = ReplacePaymentMethodMutation::class.hashCode()

    override fun rootField(): CompiledField =
        CompiledField.Builder(name = "data", type = ObjectType.Builder(name = "Mutation").build()).build()
}
