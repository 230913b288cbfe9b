package app.graphql.adapter

import app.graphql.CurrentUser
import app.graphql.PaginatedInvoices

object PaginatedInvoicesAdapter : D4.a_2<CurrentUser> {

    val RESPONSE_NAMES = listOf(
        "paginatedInvoices",
    )

    /**
     * CurrentUser here holds only "paginatedInvoices".
     */
    override fun b(reader: H4.d_2, customScalarAdapters: D4.m_2): CurrentUser {
        var paginatedInvoices: PaginatedInvoices? = null
        while (true) {
            when (reader.g0(RESPONSE_NAMES)) {
                0 -> paginatedInvoices = D4.c_2.b(RowsPageAdapter, true).b(reader, customScalarAdapters)
                else -> break
            }
        }
        // Throws NullPointerException when "paginatedInvoices" never appeared.
        return CurrentUser(
            paginatedInvoices = paginatedInvoices!!
        )
    }

    override fun a(writer: H4.e_2, customScalarAdapters: D4.m_2, value: CurrentUser) {
        writer.p0("paginatedInvoices")
        D4.c_2.b(RowsPageAdapter, true).a(writer, customScalarAdapters, value.paginatedInvoices)
    }
}
