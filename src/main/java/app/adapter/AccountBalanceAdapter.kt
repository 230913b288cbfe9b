/*
 * Maps an account balance object whose __typename sits beside the balance fields. fromJson reads
 * the typename, rewinds, and has BalanceAdapter read the same object again, while toJson writes
 * the typename and the three balance fields flat at one level.
 */
package app.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.DoubleAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

/**
 * Reads and writes [AccountBalance] as JSON.
 */
object AccountBalanceAdapter : Adapter<AccountBalance> {
  val RESPONSE_NAMES: List<String> = listOf("__typename")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): AccountBalance {
    var typename: String? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> typename = StringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // Returns the reader to the start of the object, because the loop above has already moved past
    // its fields, so that BalanceAdapter sees every field again.
    reader.rewind()

    return AccountBalance(
      typename = typename!!,
      balance = BalanceAdapter.fromJson(
        reader, customScalarAdapters)
    )
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: AccountBalance,
  ) {
    writer.name("__typename")
    StringAdapter.toJson(writer, customScalarAdapters, value.typename)
    val balance = value.balance
    // Writes the balance fields inline, with no nested object, matching the read side where
    // BalanceAdapter reads them from this same object.
    writer.name("enabled")
    BooleanAdapter.toJson(writer, customScalarAdapters, balance.enabled)
    writer.name("balance")
    DoubleAdapter.toJson(writer, customScalarAdapters, balance.balance)
    writer.name("currency")
    StringAdapter.toJson(writer, customScalarAdapters, balance.currency)
  }
}
