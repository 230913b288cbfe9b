/*
 * Reads and writes an object whose only field is "amount" as an AbsoluteDiscountAmount.
 * DiscountAmountAdapter calls these static helpers once the type name says the object is an
 * AbsoluteDiscountAmount.
 */
package app.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.DoubleAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

/**
 * Holds one required Double amount, read and written with the same DoubleAdapter adapter so the value
 * round-trips.
 */
public abstract class AbsoluteDiscountAmountAdapter: Adapter<Any?> {
  public companion object {
    @JvmField
    public val RESPONSE_NAMES: List<String> = listOf("amount")

    @Suppress("MemberVisibilityCanBePrivate")
    @JvmStatic
    public fun readFragment(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        AbsoluteDiscountAmount {
      // Stays null until the "amount" name is read. The loop ends once selectName returns anything
      // other than 0, and if the value is still null, the !! below throws, so the field is
      // required.
      var amount: Double? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> amount = DoubleAdapter.fromJson(reader, customScalarAdapters) as Double
          else -> break
        }
      }

      return AbsoluteDiscountAmount(
        amount = amount!!
      )
    }

    @Suppress("MemberVisibilityCanBePrivate")
    @JvmStatic
    public fun writeFragment(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: AbsoluteDiscountAmount,
    ) {
      // Writes only the name/value pair, so the caller owns the surrounding object braces.
      writer.name("amount")
      DoubleAdapter.toJson(writer, customScalarAdapters, value.amount)
    }
  }
}
