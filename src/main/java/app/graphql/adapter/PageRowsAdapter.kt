/*
 * Reads and writes a WalletTransactionsPage whose single field, rows, is a JSON array of charge
 * objects. Each element goes through ChargeAdapter wrapped in obj(false), which opens and closes
 * that element's braces without buffering, since ChargeAdapter never rewinds.
 */
package app.graphql.adapter

import app.graphql.Charge
import app.graphql.WalletTransactionsPage
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

object PageRowsAdapter : Adapter<WalletTransactionsPage> {

    val RESPONSE_NAMES = listOf(
        "rows",
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): WalletTransactionsPage {
        var rows: ArrayList<Charge>? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> {
                    val rowAdapter = ChargeAdapter.obj(false)
                    // Reads the JSON array of rows one item at a time
                    reader.beginArray()
                    // The list is created when the array starts, so an empty array gives an empty
                    // list, and a repeated rows field replaces the earlier list.
                    rows = ArrayList()
                    while (reader.hasNext()) {
                        rows.add(rowAdapter.fromJson(reader, customScalarAdapters))
                    }
                    reader.endArray()
                }
                else -> break
            }
        }
        // Only an absent rows field throws NullPointerException here.
        return WalletTransactionsPage(
            rows = rows!!
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: WalletTransactionsPage) {
        writer.name("rows")
        val rowAdapter = ChargeAdapter.obj(false)
        // Writes the rows as a JSON array
        writer.beginArray()
        // Rows are emitted in list order, so reading the output back yields them in the same
        // order.
        for (row in value.rows) {
            rowAdapter.toJson(writer, customScalarAdapters, row)
        }
        writer.endArray()
    }
}
