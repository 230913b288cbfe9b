/*
 * Describes the PayInvoiceCharge mutation for one invoice. The client sends the document or its
 * id, serializeVariables writes the invoiceId variable, and PayInvoiceChargeAdapter decodes the
 * reply into PayInvoiceChargeData. Because this is a data class, two mutations are equal when
 * their invoiceId values match.
 */
package app.graphql

import app.graphql.adapter.PayInvoiceChargeAdapter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.ObjectType

data class PayInvoiceChargeMutation(
    val invoiceId: String,
) : Mutation<PayInvoiceChargeData> {
    override fun id(): String =
        OPERATION_ID

    override fun document(): String =
        QUERY_DOCUMENT

    /**
     * Writes the key before its value into the variables object the caller has opened. The ID!
     * variable is sent as a JSON string through StringAdapter.
     */
    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
        writer.name("invoiceId")
        StringAdapter.toJson(writer, customScalarAdapters, invoiceId)
    }

    override fun name(): String =
        OPERATION_NAME

    override fun adapter(): Adapter<PayInvoiceChargeData> =
        PayInvoiceChargeAdapter.obj(false)

    companion object {
        const val OPERATION_ID: String =
                "750ea3ae1929e11338cae0237a1f2f1425e2a5a98da6a9c6d4ff18fb4ce0a8e5"

        // paymentIntentChargeFields spreads subscriptionFields, which spreads productFields, which
        // in turn spreads partnerFields and connectionPriceMatricesFields, so all five fragments
        // must stay in this string.
        const val QUERY_DOCUMENT: String =
                "mutation PayInvoiceCharge(\$invoiceId: ID!) { payInvoiceCharge(invoiceId: \$invoiceId) { __typename ...paymentIntentChargeFields } }  fragment partnerFields on Partner { id name }  fragment connectionPriceMatricesFields on Product { connectionPriceMatrixes { priceMatrix { matrix { type price quantity minutes } lastStepInfinite } type vehicleCategory } }  fragment productFields on Product { __typename id name descriptionText price validFrom validTo durationMethod durationMins purchasable renewOptMethod partners { __typename ...partnerFields } ...connectionPriceMatricesFields freeFloatingDockingFeeAmount freeMinutesPerDay }  fragment subscriptionFields on ProductSubscription { id systemId state validFrom validTo product { __typename ...productFields } }  fragment paymentIntentChargeFields on PaymentIntentCharge { __typename ... on ChargeCompleted { __typename } ... on ChargeCompletedSubscription { subscription { __typename ...subscriptionFields } } ... on ConfirmationSessionStripe { redirectUrl } ... on PaymentIntentError { message errorCode } }"

        const val OPERATION_NAME: String = "PayInvoiceCharge"
    }

    /**
     * Builds a root field named data whose type is Mutation, with no selections attached.
     */
    override fun rootField(): CompiledField =
        CompiledField.Builder(name = "data", type = ObjectType.Builder(name = "Mutation").build()).build()
}
