/*
 * Parses __typename and redirectUrl in any order, then builds a FragmentRef holding at most one
 * session, chosen by the typename.
 */
package app.adapter

import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

/**
 * Reads and writes the paymentSetupSessionFields fragment from an object the caller has opened:
 * __typename picks the session type whose redirectUrl is read.
 */
object FragmentHelpers {
    val RESPONSE_NAMES = listOf("__typename", "redirectUrl")

    fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): FragmentRef {
        var typename: String? = null
        var redirectUrl: String? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> typename = StringAdapter.fromJson(reader, customScalarAdapters)
                // redirectUrl is required only when the typename names one of the two session
                // types; then a missing url throws on !!.
                1 -> redirectUrl = StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // Example: typename SetupSessionPayex with a url gives payexSession set and stripeSession
        // null; any other typename gives both null and drops the url.
        return FragmentRef(
            typename = typename!!,
            stripeSession = if (typename == "SetupSessionStripe") OnSetupSessionStripe(redirectUrl!!) else null,
            payexSession = if (typename == "SetupSessionPayex") OnSetupSessionPayex(redirectUrl!!) else null
        )
    }

    /**
     * Writes no __typename; writes redirectUrl only when a session holds one, taking the Stripe
     * session's first.
     */
    fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: FragmentRef) {
        val redirectUrl = value.stripeSession?.redirectUrl ?: value.payexSession?.redirectUrl
        if (redirectUrl != null) {
            writer.name("redirectUrl")
            StringAdapter.toJson(writer, customScalarAdapters, redirectUrl)
        }
    }
}
