/*
 * Describes the System GraphQL query for Apollo, which fetches one system's metadata by its ID.
 * Apollo sends document() with the variable that serializeVariables() writes, then parses the
 * response's data object through SystemAdapter2 into SystemData.
 */
package app.graphql

import app.graphql.adapter.SystemAdapter2
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.ObjectType
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

/**
 * The system's metadata.
 */
data class SystemQuery(val systemId: String) : Query<SystemData> {
    /**
     * Fixed operation identifier that Apollo reports for this query; it is not computed from
     * document() at runtime.
     */
    override fun id(): String = "0a4834c0f179b119376247cf876bc26c3cf4f443ae8887a2a39e2a99e2e5356f"

    /**
     * Each escaped dollar sign stops Kotlin from interpolating, so the server receives literal
     * GraphQL variables. The partnerFields fragment is appended after the operation because
     * GraphQL rejects a spread whose fragment is not defined in the same document.
     */
    override fun document(): String =
        "query System(\$systemId: ID!) { system(systemId: \$systemId) { id name type cityName currency webUrl inSeason insideOpeningHours closedReason operator registrationEnabled userEmailConfirmationRequired parsedContactNumber { formattedNumber } contactEmail coords { lat lng } sponsor paymentProvider { __typename ... on PaymentProviderPayex { id } ... on PaymentProviderStripe { id } } workingHours { startDate endDate } timezone partners { __typename ...partnerFields } suspendDebtorEnabled configuration { showAgreedToSendDataToThirdPartiesCheckbox } hasVirtualCapabilityPreference registrationFeeEnabled registrationFeeAmount walletEnablement walletMinBalance availablePaymentMethods legalConsents { type enforcement } } }  fragment partnerFields on Partner { id name }"

    override fun name(): String = "System"

    /**
     * Writes the single variable systemId as a JSON string under the name declared as $systemId in
     * document().
     */
    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
        writer.name("systemId")
        StringAdapter.toJson(writer, customScalarAdapters, systemId)
    }

    /**
     * obj(false) reads the data object straight from the stream without buffering it first.
     */
    override fun adapter(): Adapter<SystemData> = SystemAdapter2.obj(false)

    override fun rootField(): CompiledField =
        CompiledField.Builder(name = "data", type = ObjectType.Builder(name = "Query").build()).build()
}
