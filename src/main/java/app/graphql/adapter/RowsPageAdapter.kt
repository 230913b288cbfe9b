package app.graphql.adapter

import app.adapter.PaginationInfoFieldsAdapter
import app.graphql.InvoiceRow
import app.graphql.PaginatedInvoices
import D4.a_2
import D4.c_2
import D4.m_2
import H4.d_2
import H4.e_2
import java.util.ArrayList

object RowsPageAdapter : a_2<PaginatedInvoices> {
    val RESPONSE_NAMES = listOf("__typename", "rows")

    override fun b(reader: d_2, customScalarAdapters: m_2): PaginatedInvoices {
        var __typename: String? = null
        var rows: List<InvoiceRow>? = null
        loop@ while (true) {
            when (reader.g0(RESPONSE_NAMES)) {
                0 -> __typename = c_2.a.b(reader, customScalarAdapters)
                // Rows keep the response order. An empty array gives an empty list, not null.
                1 -> {
                    val rowAdapter = c_2.b(InvoiceAdapter, true)
                    reader.g()
                    val list = ArrayList<InvoiceRow>()
                    while (reader.hasNext()) {
                        list.add(rowAdapter.b(reader, customScalarAdapters))
                    }
                    reader.e()
                    rows = list
                }
                else -> break@loop
            }
        }
        // Pagination fields are read after the loop, from the same object as __typename and rows.
        reader.h0()
        val paginationInfoFields = PaginationInfoFieldsAdapter.readPayload(reader, customScalarAdapters)
        // A missing __typename or rows throws NullPointerException instead of returning partial
        // data.
        return PaginatedInvoices(
            __typename = __typename!!,
            rows = rows!!,
            paginationInfoFields = paginationInfoFields
        )
    }

    override fun a(writer: e_2, customScalarAdapters: m_2, value: PaginatedInvoices) {
        writer.p0("__typename")
        c_2.a.a(writer, customScalarAdapters, value.__typename)
        writer.p0("rows")
        val rowAdapter = c_2.b(InvoiceAdapter, true)
        writer.g()
        for (row in value.rows) {
            rowAdapter.a(writer, customScalarAdapters, row)
        }
        writer.e()
        // Pagination fields go into the same object with no key of their own, which mirrors how
        // they are read.
        PaginationInfoFieldsAdapter.writePayload(writer, customScalarAdapters, value.paginationInfoFields)
    }
}
