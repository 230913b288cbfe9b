/*
 * Defines the TopupWallet GraphQL mutation for the Apollo runtime. It holds the amount to deposit
 * and supplies the query text and a fixed operation id. It writes the amount as the only variable
 * and parses the response into PlaceWalletDepositOrderData through PlaceWalletDepositOrderAdapter.
 * The response is resolved on __typename: either an Order with its id and available payment
 * methods, or a WalletDepositOrderError with a message and description.
 */
package app.graphql

import app.graphql.adapter.PlaceWalletDepositOrderAdapter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.DoubleAdapter
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.ObjectType

data class TopupWalletMutation(
    val amount: Double
) : Mutation<PlaceWalletDepositOrderData> {
    override fun adapter(): Adapter<PlaceWalletDepositOrderData> = PlaceWalletDepositOrderAdapter.obj(false)

    override fun id() = "04878a21e1a7aa246baf9c3f0a1e26e9828c604350e2f01a75d9aad75e2b9136"

    override fun document() =
        "mutation TopupWallet(\$amount: Money!) { placeWalletDepositOrder(amount: \$amount) { __typename ... on Order { id availablePaymentMethods } ... on WalletDepositOrderError { message description } } }"

    override fun name() = "TopupWallet"

    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
        // The name must match $amount in the query text; the Money! scalar is sent as a plain JSON
        // number from the Double.
        writer.name("amount")
        DoubleAdapter.toJson(writer, customScalarAdapters, amount)
    }

    override fun rootField(): CompiledField =
        CompiledField.Builder(name = "data", type = ObjectType.Builder(name = "Mutation").build()).build()
}
