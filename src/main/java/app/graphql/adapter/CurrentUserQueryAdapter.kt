package app.graphql.adapter

import D4.a_2
import D4.c_2
import D4.m_2
import H4.d_2
import H4.e_2
import app.graphql.CurrentUser
import app.graphql.CurrentUserData

object CurrentUserQueryAdapter : a_2<CurrentUserData> {
    val RESPONSE_NAMES: List<String> = listOf("currentUser")

    override fun a(writer: e_2, customScalarAdapters: m_2, value: CurrentUserData) {
        writer.p0("currentUser")
        // The writer uses the same adapter chain as the reader so both sides agree on the shape.
        c_2.a(c_2.b(PaginatedInvoicesAdapter, false)).a(writer, customScalarAdapters, value.currentUser)
    }

    override fun b(reader: d_2, customScalarAdapters: m_2): CurrentUserData {
        var currentUser: CurrentUser? = null
        // The loop runs only while the lookup yields index 0.
        while (reader.g0(RESPONSE_NAMES) == 0) {
            currentUser = c_2.a(c_2.b(PaginatedInvoicesAdapter, false)).b(reader, customScalarAdapters)
        }
        // currentUser stays null when the key is absent; no !! is applied.
        return CurrentUserData(
                currentUser = currentUser
        )
    }
}
