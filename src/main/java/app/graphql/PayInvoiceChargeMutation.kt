package app.graphql

import D4.A_2
import D4.c_2
import D4.m_2
import D4.y_2
import H4.e_2
import app.graphql.adapter.PayInvoiceChargeAdapter

data class PayInvoiceChargeMutation(
    val invoiceId: String,
) : y_2 {
    override fun b(): String =
        OPERATION_ID

    override fun c(): String =
        QUERY_DOCUMENT

    /**
     * The key must match the $invoiceId variable declared in QUERY_DOCUMENT, or the server cannot
     * bind the argument.
     */
    override fun d(writer: e_2, customScalarAdapters: m_2) {
        writer.p0("invoiceId")
        c_2.a.a(writer, customScalarAdapters, invoiceId)
    }

    override fun e(): String =
        OPERATION_NAME

    override fun a(): A_2 =
        c_2.b(PayInvoiceChargeAdapter, false)

    companion object {
        // b() returns this; keep it paired with QUERY_DOCUMENT when either changes.
        const val OPERATION_ID: String =
                "750ea3ae1929e11338cae0237a1f2f1425e2a5a98da6a9c6d4ff18fb4ce0a8e5"

        // Every spread fragment is defined inline, including nested ones: subscriptionFields pulls
        // productFields, which pulls partnerFields and connectionPriceMatricesFields. GraphQL
        // rejects undefined spreads. The \$ escapes Kotlin string templates.
        const val QUERY_DOCUMENT: String =
                "mutation PayInvoiceCharge(\$invoiceId: ID!) { payInvoiceCharge(invoiceId: \$invoiceId) { __typename ...paymentIntentChargeFields } }  fragment partnerFields on Partner { id name }  fragment connectionPriceMatricesFields on Product { connectionPriceMatrixes { priceMatrix { matrix { type price quantity minutes } lastStepInfinite } type vehicleCategory } }  fragment productFields on Product { __typename id name descriptionText price validFrom validTo durationMethod durationMins purchasable renewOptMethod partners { __typename ...partnerFields } ...connectionPriceMatricesFields freeFloatingDockingFeeAmount freeMinutesPerDay }  fragment subscriptionFields on ProductSubscription { id systemId state validFrom validTo product { __typename ...productFields } }  fragment paymentIntentChargeFields on PaymentIntentCharge { __typename ... on ChargeCompleted { __typename } ... on ChargeCompletedSubscription { subscription { __typename ...subscriptionFields } } ... on ConfirmationSessionStripe { redirectUrl } ... on PaymentIntentError { message errorCode } }"

        const val OPERATION_NAME: String = "PayInvoiceCharge"
    }
}
