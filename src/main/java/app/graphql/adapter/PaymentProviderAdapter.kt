/*
 * Reads and writes a payment provider object whose contents depend on its __typename: a Payex
 * fragment, a Stripe fragment, or neither. fromJson reads the typename first. For each fragment
 * whose possible type matches, it rewinds to the object start and lets that fragment's adapter
 * re-read the whole object. toJson writes the typename and then the fields of whichever fragments
 * are set into the same object.
 */
package app.graphql.adapter

import app.graphql.OnPaymentProviderStripe
import app.graphql.PaymentProvider
import app.graphql.PayexPaymentProvider
import app.graphql.adapter.OnPaymentProviderStripeAdapter as SubscriptionAdapter
import app.graphql.adapter.TypenameOnlyAdapter2 as Account
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.evaluate
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.possibleTypes

object PaymentProviderAdapter : Adapter<PaymentProvider> {
  val responseNames: List<String> = listOf(
          "__typename"
  )

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PaymentProvider {
    var __typename: String? = null
    while (true) {
      when (reader.selectName(responseNames)) {
        0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // No fragment can be chosen without a typename, so a missing one fails with an
    // IllegalStateException carrying this message.
    check(__typename != null) {
      "__typename was not found"
    }
    // Each fragment is read from the start of the object when the typename is one of its possible types.
    var onPaymentProviderPayex: PayexPaymentProvider? = null
    // Each check compares __typename with a single type name, so at most one fragment is filled.
    // "PaymentProviderStripe" gives a Stripe fragment and a null Payex one, while an unlisted
    // typename leaves both null. The rewind needs a buffered reader, such as the obj(true)
    // wrapping OperatorAdapter uses.
    if (possibleTypes("PaymentProviderPayex").evaluate(customScalarAdapters.adapterContext.variables(), __typename, customScalarAdapters.adapterContext, null)) {
      reader.rewind()
      onPaymentProviderPayex = Account.fromJson(reader, customScalarAdapters)
    }
    var onPaymentProviderStripe: OnPaymentProviderStripe? = null
    if (possibleTypes("PaymentProviderStripe").evaluate(customScalarAdapters.adapterContext.variables(), __typename, customScalarAdapters.adapterContext, null)) {
      reader.rewind()
      onPaymentProviderStripe = SubscriptionAdapter.fromJson(reader, customScalarAdapters)
    }

    return PaymentProvider(
      __typename = __typename,
      onPaymentProviderPayex = onPaymentProviderPayex,
      onPaymentProviderStripe = onPaymentProviderStripe
    )
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: PaymentProvider
  ) {
    writer.name("__typename")
    StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
    // Fragment fields are written after __typename into the same object, so the output keeps
    // __typename alongside them.
    value.onPaymentProviderPayex?.let { Account.toJson(writer, customScalarAdapters, it) }
    value.onPaymentProviderStripe?.let { SubscriptionAdapter.toJson(writer, customScalarAdapters, it) }
  }
}
