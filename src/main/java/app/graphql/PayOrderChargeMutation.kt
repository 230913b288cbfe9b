/*
 * Defines the PayOrderCharge mutation, which sends one orderId and receives a
 * paymentIntentChargeFields union that PayOrderChargeAdapter turns into PayOrderChargeData. The
 * document defines every fragment it spreads, from partnerFields through subscriptionFields,
 * because a GraphQL document must define each fragment it uses. The __typename selected at each
 * level tells the union cases apart.
 */
package app.graphql

import app.graphql.adapter.PayOrderChargeAdapter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.ObjectType
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

/**
 * Charges an order to the saved payment method.
 */
data class PayOrderChargeMutation(val orderId: String) : Mutation<PayOrderChargeData> {
    override fun id(): String = "8fd8bf76903a60ffedc03a16fd0b236e3382b3bea7e0e8197c6ecb1bb583788a"

    /**
     * The union resolves to one of four cases. ChargeCompleted carries only its typename,
     * ChargeCompletedSubscription carries the new subscription with its product,
     * ConfirmationSessionStripe carries a redirectUrl, and PaymentIntentError carries message and
     * errorCode.
     */
    override fun document(): String =
        "mutation PayOrderCharge(\$orderId: ID!) { payOrderCharge(orderId: \$orderId) { __typename ...paymentIntentChargeFields } }  fragment partnerFields on Partner { id name }  fragment connectionPriceMatricesFields on Product { connectionPriceMatrixes { priceMatrix { matrix { type price quantity minutes } lastStepInfinite } type vehicleCategory } }  fragment productFields on Product { __typename id name descriptionText price validFrom validTo durationMethod durationMins purchasable renewOptMethod partners { __typename ...partnerFields } ...connectionPriceMatricesFields freeFloatingDockingFeeAmount freeMinutesPerDay }  fragment subscriptionFields on ProductSubscription { id systemId state validFrom validTo product { __typename ...productFields } }  fragment paymentIntentChargeFields on PaymentIntentCharge { __typename ... on ChargeCompleted { __typename } ... on ChargeCompletedSubscription { subscription { __typename ...subscriptionFields } } ... on ConfirmationSessionStripe { redirectUrl } ... on PaymentIntentError { message errorCode } }"

    override fun name(): String = "PayOrderCharge"

    /**
     * The key orderId must match $orderId in the document. It is written as a plain, non-null
     * string.
     */
    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
        writer.name("orderId")
        StringAdapter.toJson(writer, customScalarAdapters, orderId)
    }

    override fun adapter(): Adapter<PayOrderChargeData> = PayOrderChargeAdapter.obj(false)

    override fun rootField(): CompiledField =
        CompiledField.Builder(name = "data", type = ObjectType.Builder(name = "Mutation").build()).build()
}
