/*
 * Reads RevokeDiscountCode in two passes over one buffered object. The first pass picks out
 * __typename; the second, after rewind, passes the whole object to SubscriptionOrderFieldsAdapter.
 * The buffering comes from the obj(true) wrapper in RevokeDiscountCodeAdapter.
 */
package app.graphql.adapter

import app.adapter.SubscriptionOrderFieldsAdapter
import app.graphql.RevokeDiscountCode
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object RevokeDiscountCodeResultAdapter : Adapter<RevokeDiscountCode> {
    val RESPONSE_NAMES = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): RevokeDiscountCode {
        var typename: String? = null
        loop@while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                // Only __typename is listed, so this pass keeps nothing else; the fragment pass
                // after rewind starts again at the first field.
                0 -> typename = StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break@loop
            }
        }
        // the fragment reads the same object again from its start
        reader.rewind()
        val subscriptionOrderFields = SubscriptionOrderFieldsAdapter.fromJson(reader, customScalarAdapters)
        // __typename is required; if it never appeared, typename!! throws.
        return RevokeDiscountCode(
                __typename = typename!!,
                subscriptionOrderFields = subscriptionOrderFields
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: RevokeDiscountCode) {
        writer.name("__typename")
        StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
        // Called with no preceding name, so nothing here nests the fragment's output under a key.
        SubscriptionOrderFieldsAdapter.toJson(writer, customScalarAdapters, value.subscriptionOrderFields)
    }
}
