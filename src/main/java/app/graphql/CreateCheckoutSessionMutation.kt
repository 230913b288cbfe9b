/*
 * Asks the server for an order's payment page and reads back a session of one provider type. The
 * order id is always written, and the two optional inputs are written only when present.
 * CreateCheckoutSessionAdapter reads a flat object of __typename and redirectUrl, then puts the
 * URL into the Payex or the Stripe slot of PayOrderCheckout according to that typename. toJson
 * writes the same flat shape back.
 */
package app.graphql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.NullableBooleanAdapter
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.ObjectType
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

/**
 * The payment page (checkout session) of an order.
 */
data class CreateCheckoutSessionMutation(val orderId: String, val savePaymentMethod: Optional<Boolean?>, val paymentMethod: Optional<String?>) : Mutation<CreateCheckoutSessionData> {
    /**
     * Apollo uses this id to identify the operation, so it belongs with the document text below.
     */
    override fun id(): String = "8f83a28c3fcaa72a0a5e6cd735213c1fb05421602418e95e87db400e0ba7a40e"

    override fun document(): String =
        "mutation CreateCheckoutSession(\$orderId: ID!, \$savePaymentMethod: Boolean, \$paymentMethod: String) { createCheckoutSession(orderId: \$orderId, savePaymentMethod: \$savePaymentMethod, paymentMethod: \$paymentMethod) { __typename ... on CheckoutSessionPayex { redirectUrl } ... on CheckoutSessionStripe { redirectUrl } } }"

    override fun name(): String = "CreateCheckoutSession"

    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
        writer.name("orderId")
        StringAdapter.toJson(writer, customScalarAdapters, orderId)
        // For both optional inputs, Absent leaves the variable out, while Present(null) sends an
        // explicit JSON null.
        if (savePaymentMethod is Optional.Present) {
            writer.name("savePaymentMethod")
            NullableBooleanAdapter.toJson(writer, customScalarAdapters, savePaymentMethod.value)
        }
        if (paymentMethod is Optional.Present) {
            writer.name("paymentMethod")
            NullableStringAdapter.toJson(writer, customScalarAdapters, paymentMethod.value)
        }
    }

    override fun adapter(): Adapter<CreateCheckoutSessionData> = CreateCheckoutSessionAdapter.obj(false)

    override fun rootField(): CompiledField =
        CompiledField.Builder(name = "data", type = ObjectType.Builder(name = "Mutation").build()).build()
}

/** The answer: the checkout session of whichever payment provider the system uses. */
data class CreateCheckoutSessionData(val createCheckoutSession: PayOrderCheckout) : Mutation.Data

/** Root of CreateCheckoutSession: the session union by its __typename. */
object CreateCheckoutSessionAdapter : Adapter<CreateCheckoutSessionData> {
    /**
     * selectName returns the position of the matched name in these lists, so 0 is
     * createCheckoutSession. In SESSION_NAMES, 0 is __typename and 1 is redirectUrl. Any other
     * result ends the loop that reads them.
     */
    private val RESPONSE_NAMES = listOf("createCheckoutSession")
    private val SESSION_NAMES = listOf("__typename", "redirectUrl")

    /**
     * The caller's obj(false) wraps this read in the root object, so only the inner
     * createCheckoutSession object is opened here.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CreateCheckoutSessionData {
        var session: PayOrderCheckout? = null
        // If createCheckoutSession never appears, session stays null and the !! on return throws.
        while (reader.selectName(RESPONSE_NAMES) == 0) {
            reader.beginObject()
            var typename: String? = null
            var redirectUrl: String? = null
            while (true) {
                when (reader.selectName(SESSION_NAMES)) {
                    0 -> typename = StringAdapter.fromJson(reader, customScalarAdapters)
                    1 -> redirectUrl = StringAdapter.fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }
            reader.endObject()
            // At most one slot is filled. For example, typename CheckoutSessionStripe with a URL
            // sets onCheckoutSessionStripe and leaves onCheckoutSessionPayex null. An unrecognised
            // typename or a missing redirectUrl leaves both slots null. A missing __typename makes
            // typename!! throw.
            session = PayOrderCheckout(
                __typename = typename!!,
                onCheckoutSessionPayex = redirectUrl?.takeIf { typename == "CheckoutSessionPayex" }?.let { OnCheckoutSessionPayex(it) },
                onCheckoutSessionStripe = redirectUrl?.takeIf { typename == "CheckoutSessionStripe" }?.let { OnCheckoutSessionStripe(it) },
            )
        }
        return CreateCheckoutSessionData(session!!)
    }

    /**
     * The Payex URL is taken first, then the Stripe URL. With both slots null, no redirectUrl
     * field is written, so reading the output back gives a session with both slots null.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: CreateCheckoutSessionData) {
        val session = value.createCheckoutSession
        writer.name("createCheckoutSession").beginObject()
        writer.name("__typename").value(session.__typename)
        (session.onCheckoutSessionPayex?.redirectUrl ?: session.onCheckoutSessionStripe?.redirectUrl)?.let { writer.name("redirectUrl").value(it) }
        writer.endObject()
    }
}
