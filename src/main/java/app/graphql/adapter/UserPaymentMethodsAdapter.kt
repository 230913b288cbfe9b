/*
 * Reads and writes an OnOrderPayment object through companion routines: the JSON key "id" becomes
 * the orderId property, and "availablePaymentMethods" is an optional list of Sponsor values
 * handled by SponsorAdapter.
 */
package app.graphql.adapter

import app.graphql.OnOrderPayment
import app.input.Sponsor
import app.input.adapter.SponsorAdapter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable

abstract class UserPaymentMethodsAdapter : Adapter<OnOrderPayment> {
  companion object {
    /**
     * The JSON uses "id" while the model uses orderId; both routines hard-code "id", so a rename
     * must touch fieldNames and writeUserPaymentMethods together.
     */
    val fieldNames = listOf("id", "availablePaymentMethods")

    fun readUserPaymentMethods(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        OnOrderPayment {
      var orderId: String? = null
      var availablePaymentMethods: List<Sponsor>? = null
      while (true) {
        when (reader.selectName(fieldNames)) {
          0 -> orderId = StringAdapter.fromJson(reader, customScalarAdapters)
          
          // The whole list may be null, unlike orderId, which the !! below requires.
          1 ->
          availablePaymentMethods =
              SponsorAdapter.list().nullable().fromJson(reader, customScalarAdapters)
          
          else -> break
        }
      }
      return OnOrderPayment(
        orderId = orderId!!,
        availablePaymentMethods = availablePaymentMethods
      )
    }

    fun writeUserPaymentMethods(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: OnOrderPayment,
    ) {
      // Writing emits just the two fields without opening an object; the caller owns the
      // surrounding braces.
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.orderId)
      writer.name("availablePaymentMethods")
      SponsorAdapter.list().nullable().toJson(writer, customScalarAdapters,
          value.availablePaymentMethods)
    }
  }
}
