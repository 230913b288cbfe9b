/*
 * Reads the trip order fragment in two passes over the same open object: first __typename, token
 * and amount, then, after rewinding, the order lines through PaymentFieldsAdapter. It only reads;
 * nothing here writes.
 */
package app.adapter

import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.DoubleAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.nullable

/**
 * Reads the tripOrderFields fragment; OrderFragmentAdapter writes it inline.
 */
object PaymentDataAdapter {
  val responseNames: List<String> = listOf("__typename", "token", "amount")

  fun readFragment(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PaymentData {
    var __typename: String? = null
    var token: String? = null
    var amount: Double? = null
    loop@while (true) {
      when (reader.selectName(responseNames)) {
        0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
        1 -> token = StringAdapter.fromJson(reader, customScalarAdapters)
        2 -> amount = DoubleAdapter.nullable().fromJson(reader, customScalarAdapters)
        else -> break@loop
      }
    }
    // Without rewinding, the second pass would find no names left and the orderLines !! there
    // would throw.
    reader.rewind()
    val paymentFields = PaymentFieldsAdapter.readFragment(reader, customScalarAdapters)
    return PaymentData(__typename!!, token!!, amount, paymentFields)
  }
}
