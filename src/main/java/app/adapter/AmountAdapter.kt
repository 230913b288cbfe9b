/*
 * Reads and writes an Amount as {"amount": number} through static companion functions rather than
 * an adapter instance. The amount uses the non-null DoubleAdapter, so readAmount throws at the !!
 * when the key is missing, and writeAmount emits exactly one key.
 */
package app.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.DoubleAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter


abstract class AmountAdapter : Adapter<Amount> {
  companion object {
    private val AMOUNT_NAMES = listOf("amount")
    @JvmStatic fun readAmount(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Amount {
      var amount: Double? = null
      while (true) {
        when (reader.selectName(AMOUNT_NAMES)) {
          0 -> amount = DoubleAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return Amount(amount!!)
    }
    @JvmStatic fun writeAmount(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: Amount) {
      writer.name("amount")
      DoubleAdapter.toJson(writer, customScalarAdapters, value.amount)
    }
  }
}
