/*
 * Converts WalletFields to and from a JSON object with enabled, balance and currency; all three
 * are required on read and are written in that order.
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
 * Reads and writes the walletFields fragment from the enclosing UserWallet object.
 */
object BalanceAdapter : Adapter<WalletFields> {
    val RESPONSE_NAMES = listOf("enabled", "balance", "currency")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): WalletFields {
        var enabled: Boolean? = null
        var balance: Double? = null
        var currency: String? = null
        // Keys are read in whatever order they come; the loop stops when selectName gives an index
        // with no branch.
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> enabled = BooleanAdapter.fromJson(reader, customScalarAdapters)
                1 -> balance = DoubleAdapter.fromJson(reader, customScalarAdapters)
                2 -> currency = StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // An absent key leaves its variable null and the matching !! throws, so a partial wallet
        // object fails to parse.
        return WalletFields(enabled = enabled!!, balance = balance!!, currency = currency!!)
    }

    /**
     * balance goes through DoubleAdapter, so a value such as 12.5 round-trips as a JSON number.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: WalletFields) {
        writer.name("enabled")
        BooleanAdapter.toJson(writer, customScalarAdapters, value.enabled)
        writer.name("balance")
        DoubleAdapter.toJson(writer, customScalarAdapters, value.balance)
        writer.name("currency")
        StringAdapter.toJson(writer, customScalarAdapters, value.currency)
    }
}
