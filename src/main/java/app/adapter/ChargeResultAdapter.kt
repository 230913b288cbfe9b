/*
 * Decodes and encodes a charge result whose shape depends on its __typename. fromJson first scans
 * the object for __typename alone. It then tests that name against four candidate types, and on a
 * match it rewinds the reader so the matching nested adapter reads the same object again. Each
 * test names a different single type, so at most one of the four fields of
 * PaymentIntentChargeFields ends up non-null. toJson writes __typename and then the fields of
 * whichever nested value is present, through the same nested adapters.
 */
package app.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.evaluate
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.possibleTypes


abstract class ChargeResultAdapter() {
  companion object : Adapter<PaymentIntentChargeFields> {
    val RESPONSE_NAMES: List<String> = listOf(
      "__typename"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        PaymentIntentChargeFields {
      // The scan keeps only __typename. If the name appears twice, the last value wins, and the
      // loop ends once selectName returns anything but 0.
      var _typename: String? = null
      loop@ while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break@loop
        }
      }
      // If the object has no __typename, this throws IllegalStateException before any branch runs.
      val __typename = checkNotNull(_typename) { "__typename was not found" }
      // Its variables and the context itself are passed to every type test below.
      val cacheContext = customScalarAdapters.adapterContext

      var _onChargeCompleted: OnChargeCompleted? = null
      // This test passes only when __typename equals ChargeCompleted. The scan above has already
      // carried the reader through the object's fields, so without the rewind the nested adapter
      // would not see them.
      if (possibleTypes("ChargeCompleted").evaluate(cacheContext.variables(), __typename, cacheContext, null)) {
        // Every nested read is preceded by reader.rewind(). Keep the pair together when adding a
        // branch.
        reader.rewind()
        _onChargeCompleted = TypenameAdapter.fromJson(reader, customScalarAdapters)
      }

      var _onChargeCompletedSubscription: OnChargeCompletedSubscription? = null
      if (possibleTypes("ChargeCompletedSubscription").evaluate(cacheContext.variables(), __typename, cacheContext, null)) {
        reader.rewind()
        _onChargeCompletedSubscription = SubscriptionWrapperAdapter.fromJson(reader,
            customScalarAdapters)
      }

      var _onConfirmationSessionStripe: OnConfirmationSessionStripe? = null
      if (possibleTypes("ConfirmationSessionStripe").evaluate(cacheContext.variables(), __typename, cacheContext, null)) {
        reader.rewind()
        _onConfirmationSessionStripe = ConfirmationSessionStripeAdapter.fromJson(reader,
            customScalarAdapters)
      }

      var _onPaymentIntentError: OnPaymentIntentError? = null
      if (possibleTypes("PaymentIntentError").evaluate(cacheContext.variables(), __typename, cacheContext, null)) {
        reader.rewind()
        _onPaymentIntentError = PaymentIntentErrorAdapter.fromJson(reader, customScalarAdapters)
      }

      // Example: for __typename PaymentIntentError only the last branch matches.
      // onPaymentIntentError then holds message and errorCode, and the other three fields are
      // null.
      return PaymentIntentChargeFields(
        __typename = __typename,
        onChargeCompleted = _onChargeCompleted,
        onChargeCompletedSubscription = _onChargeCompletedSubscription,
        onConfirmationSessionStripe = _onConfirmationSessionStripe,
        onPaymentIntentError = _onPaymentIntentError
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: PaymentIntentChargeFields
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      // A null fragment writes nothing, so the output carries only __typename plus the present
      // fragment's fields.
      value.onChargeCompleted?.let { TypenameAdapter.toJson(writer, customScalarAdapters, it) }
      value.onChargeCompletedSubscription?.let {
          SubscriptionWrapperAdapter.toJson(writer, customScalarAdapters, it) }
      value.onConfirmationSessionStripe?.let {
          ConfirmationSessionStripeAdapter.toJson(writer, customScalarAdapters, it) }
      value.onPaymentIntentError?.let {
          PaymentIntentErrorAdapter.toJson(writer, customScalarAdapters, it) }
    }
  }
}
