/*
 * Reads an order object in two passes with no type test. The first pass collects __typename; then
 * the reader is rewound and PaymentDataAdapter reads the whole object again into paymentData.
 * writeFragment writes __typename, then the payment token, the nullable amount and the
 * PaymentFieldsAdapter fields, all into the current JSON object.
 */
package app.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.DoubleAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable

public abstract class OrderFragmentAdapter: Adapter<Any?> {
  public companion object {
    @JvmField
    public val RESPONSE_NAMES: List<String> = listOf("__typename")

    @Suppress("MemberVisibilityCanBePrivate")
    @JvmStatic
    public fun readFragment(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): OrderFragment {
      var __typename: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters) as String
          else -> break
        }
      }

      // Without this rewind, PaymentDataAdapter would start after the fields the loop has already
      // consumed.
      reader.rewind()
      val paymentData: PaymentData = PaymentDataAdapter.readFragment(reader, customScalarAdapters)
      // A missing __typename fails with NullPointerException at the !! in this call, after the
      // payment data has already been read.
      return OrderFragment(
        __typename = __typename!!,
        paymentData = paymentData
      )
    }

    @Suppress("MemberVisibilityCanBePrivate")
    @JvmStatic
    public fun writeFragment(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: OrderFragment,
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

      PaymentDataAdapter.responseNames

      val __paymentData = value.paymentData
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, __paymentData.__typename)
      writer.name("token")
      StringAdapter.toJson(writer, customScalarAdapters, __paymentData.token)
      writer.name("amount")
      // amount may be null and is then written as JSON null, whereas token goes through the
      // non-null StringAdapter.
      DoubleAdapter.nullable().toJson(writer, customScalarAdapters, __paymentData.amount)
      PaymentFieldsAdapter.writeFragment(writer, customScalarAdapters, __paymentData.paymentFields)
    }
  }
}
