/*
 * Reads and writes an object whose only kept field is __typename. fromJson keeps reading while the
 * next selected name is __typename and throws on !! if it never appeared, and toJson writes just
 * that one field.
 */
package app.graphql.adapter

import app.graphql.OnPaymentProviderStripe
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

/** The Stripe branch of a payment provider, which keeps only __typename. */
object OnPaymentProviderStripeAdapter : Adapter<OnPaymentProviderStripe> {
  private val KEYS = listOf("__typename")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): OnPaymentProviderStripe {
    var typename: String? = null
    // A repeated __typename overwrites the earlier value, and any other result of selectName ends
    // the loop.
    while (reader.selectName(KEYS) == 0) {
      typename = StringAdapter.fromJson(reader, customScalarAdapters)
    }
    return OnPaymentProviderStripe(typename!!)
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: OnPaymentProviderStripe) {
    writer.name("__typename")
    StringAdapter.toJson(writer, customScalarAdapters, value.typename)
  }
}
