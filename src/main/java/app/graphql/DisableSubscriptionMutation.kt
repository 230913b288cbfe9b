/*
 * Describes the DisableSubscription mutation to Apollo, with the subscription id as its only
 * variable. document() holds the text sent, and adapter() reads the reply into
 * DisableSubscriptionData through DisableSubscriptionAdapter wrapped by obj(). rootField() roots
 * the result at a Mutation type named data.
 */
package app.graphql

import app.graphql.adapter.DisableSubscriptionAdapter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.ObjectType

data class DisableSubscriptionMutation(
    val subscriptionId: String,
) : Mutation<DisableSubscriptionData> {
    override fun id(): String =
        "47f6bc2d835e5ae50c9dbe2c2cdff89fb3ad1b6abb3c90915d234b5f13d42fb0"

    override fun adapter(): Adapter<DisableSubscriptionData> =
        DisableSubscriptionAdapter.obj()

    /**
     * Every fragment the selection reaches is defined here. subscriptionFields uses productFields,
     * which uses partnerFields and connectionPriceMatricesFields, so dropping any one of these
     * definitions leaves a spread unresolved.
     */
    override fun document(): String =
        "mutation DisableSubscription(${'$'}subscriptionId: ID!) { disableSubscription(subscriptionId: ${'$'}subscriptionId) { __typename ...subscriptionFields } }  fragment partnerFields on Partner { id name }  fragment connectionPriceMatricesFields on Product { connectionPriceMatrixes { priceMatrix { matrix { type price quantity minutes } lastStepInfinite } type vehicleCategory } }  fragment productFields on Product { __typename id name descriptionText price validFrom validTo durationMethod durationMins purchasable renewOptMethod partners { __typename ...partnerFields } ...connectionPriceMatricesFields freeFloatingDockingFeeAmount freeMinutesPerDay }  fragment subscriptionFields on ProductSubscription { id systemId state validFrom validTo product { __typename ...productFields } }"

    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
        writer.name("subscriptionId")
        // StringAdapter writes the id as a JSON string, which matches the ID! variable type. The
        // name must be written before its value.
        StringAdapter.toJson(writer, customScalarAdapters, this.subscriptionId)
    }

    override fun name(): String = "DisableSubscription"

    override fun rootField(): CompiledField =
        CompiledField.Builder(name = "data", type = ObjectType.Builder(name = "Mutation").build()).build()
}
