package app.graphql.adapter

import app.graphql.Charge
import app.graphql.WalletTransactionsPage

object PageRowsAdapter : D4.a_2<WalletTransactionsPage> {

    val RESPONSE_NAMES = listOf(
        "rows",
    )

    override fun b(reader: H4.d_2, customScalarAdapters: D4.m_2): WalletTransactionsPage {
        // Stays null only when the "rows" key never appears; an empty array still yields an empty
        // list, not null.
        var rows: ArrayList<Charge>? = null
        while (true) {
            when (reader.g0(RESPONSE_NAMES)) {
                0 -> {
                    val rowAdapter = D4.c_2.b(ChargeAdapter, false)
                    // Reads the JSON array of rows one item at a time
                    reader.g()
                    rows = ArrayList()
                    while (reader.hasNext()) {
                        rows.add(rowAdapter.b(reader, customScalarAdapters))
                    }
                    reader.e()
                }
                else -> break
            }
        }
        // Throws NullPointerException when "rows" was absent, so the field is required when
        // reading.
        return WalletTransactionsPage(
            rows = rows!!
        )
    }

    override fun a(writer: H4.e_2, customScalarAdapters: D4.m_2, value: WalletTransactionsPage) {
        writer.p0("rows")
        val rowAdapter = D4.c_2.b(ChargeAdapter, false)
        // Writes the rows as a JSON array
        writer.g()
        // Rows are written in list order, which keeps the order they were read in.
        for (row in value.rows) {
            rowAdapter.a(writer, customScalarAdapters, row)
        }
        writer.e()
    }
}
