/*
 * Describes the RemovePaymentMethod mutation, which takes no variables. It is sent as its document
 * text or by its fixed id, and RemovePaymentMethodAdapter parses the reply into
 * RemovePaymentMethodData. It holds no state, so equality and hash depend only on the class.
 */
package app.graphql

import app.graphql.adapter.RemovePaymentMethodAdapter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.ObjectType

class RemovePaymentMethodMutation : Mutation<RemovePaymentMethodData> {
    override fun adapter(): Adapter<RemovePaymentMethodData> = RemovePaymentMethodAdapter.obj(false)

    override fun id(): String =
        "f4b53f0c96d62947c471d3797a6ce396623968f9749dba44e938501d6f152a81"

    /**
     * The result's concrete type is read from __typename: ObjectDeleted yields the removed id, and
     * PaymentMethodError yields message and errorCode.
     */
    override fun document(): String =
        "mutation RemovePaymentMethod { removePaymentMethod { __typename ... on ObjectDeleted { id } ... on PaymentMethodError { message errorCode } } }"

    override fun serializeVariables(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
    ) = Unit

    override fun name(): String = "RemovePaymentMethod"

    override fun equals(other: Any?): Boolean =
        other != null && other::class == RemovePaymentMethodMutation::class

    override fun hashCode(): Int = RemovePaymentMethodMutation::class.hashCode()

    /**
     * Root type is Mutation rather than Query, matching the operation kind.
     */
    override fun rootField(): CompiledField =
        CompiledField.Builder(name = "data", type = ObjectType.Builder(name = "Mutation").build()).build()
}
