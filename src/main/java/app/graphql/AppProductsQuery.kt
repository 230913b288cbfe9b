/*
 * Describes the AppProducts GraphQL query for an Apollo client. The client sends either the
 * document text or its id, writes no variables, and decodes the response through ProductsAdapter
 * into ProductsData. The query holds no state, so every instance stands for the same request.
 */
package app.graphql

import app.graphql.adapter.ProductsAdapter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.ObjectType

class AppProductsQuery : Query<ProductsData> {
    override fun id(): String = OPERATION_ID

    override fun document(): String = OPERATION_DOCUMENT

    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
        // The query has no variables to write.
    }

    override fun name(): String = "AppProducts"

    /**
     * obj(false) wraps ProductsAdapter as an object adapter, passing false for its buffered flag.
     */
    override fun adapter(): Adapter<ProductsData> = ProductsAdapter.obj(false)

    /**
     * Any two instances are equal because the class holds no fields, and hashCode below returns
     * the same class-based value for all of them to match.
     */
    override fun equals(other: Any?): Boolean =
        other != null && other.javaClass == AppProductsQuery::class.java

    override fun hashCode(): Int = AppProductsQuery::class.hashCode()

    companion object {
        // productFields spreads partnerFields and connectionPriceMatricesFields, so both fragments
        // must stay in this string for the document to be valid.
        const val OPERATION_DOCUMENT: String =
                "query AppProducts { products(channel: app) { __typename ...productFields } }  fragment partnerFields on Partner { id name }  fragment connectionPriceMatricesFields on Product { connectionPriceMatrixes { priceMatrix { matrix { type price quantity minutes } lastStepInfinite } type vehicleCategory } }  fragment productFields on Product { __typename id name descriptionText price validFrom validTo durationMethod durationMins purchasable renewOptMethod partners { __typename ...partnerFields } ...connectionPriceMatricesFields freeFloatingDockingFeeAmount freeMinutesPerDay }"

        const val OPERATION_ID: String =
                "58412f8778801589608cb4c68e030a38012cc5dceb25bc0a40a03cc7cee0de05"
    }

    override fun rootField(): CompiledField =
        CompiledField.Builder(name = "data", type = ObjectType.Builder(name = "Query").build()).build()
}
