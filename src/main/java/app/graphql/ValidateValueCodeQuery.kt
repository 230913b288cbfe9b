/*
 * Describes the ValidateValueCode query, which asks for the product a value code grants within one
 * system. serializeVariables() writes the system ID and the code, and ValidateValueCodeAdapter
 * parses the reply into ValidateValueCodeData.
 */
package app.graphql

import app.graphql.adapter.ValidateValueCodeAdapter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.ObjectType
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

/**
 * The product a voucher code gives.
 */
data class ValidateValueCodeQuery(val systemId: String, val valueCode: String) : Query<ValidateValueCodeData> {
    override fun id(): String = "4881a2e4015446818cc92b33d72e0ab00aee5bc7eab08df9d4ef5db5f2439551"

    /**
     * productFields spreads partnerFields and connectionPriceMatricesFields, so all three fragment
     * definitions travel in this string; the result's __typename sits beside the spread.
     */
    override fun document(): String =
        "query ValidateValueCode(\$systemId: ID!, \$valueCode: String!) { validateValueCode(systemId: \$systemId, valueCode: \$valueCode) { __typename ...productFields } }  fragment partnerFields on Partner { id name }  fragment connectionPriceMatricesFields on Product { connectionPriceMatrixes { priceMatrix { matrix { type price quantity minutes } lastStepInfinite } type vehicleCategory } }  fragment productFields on Product { __typename id name descriptionText price validFrom validTo durationMethod durationMins purchasable renewOptMethod partners { __typename ...partnerFields } ...connectionPriceMatricesFields freeFloatingDockingFeeAmount freeMinutesPerDay }"

    override fun name(): String = "ValidateValueCode"

    /**
     * Both variables are required and written as JSON strings: systemId for the ID! variable and
     * valueCode for the String! one.
     */
    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
        writer.name("systemId")
        StringAdapter.toJson(writer, customScalarAdapters, systemId)
        writer.name("valueCode")
        StringAdapter.toJson(writer, customScalarAdapters, valueCode)
    }

    /**
     * obj(false) parses the data object without buffering it.
     */
    override fun adapter(): Adapter<ValidateValueCodeData> = ValidateValueCodeAdapter.obj(false)

    override fun rootField(): CompiledField =
        CompiledField.Builder(name = "data", type = ObjectType.Builder(name = "Query").build()).build()
}
