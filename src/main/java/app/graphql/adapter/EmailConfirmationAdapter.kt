package app.graphql.adapter

import D4.a_2
import D4.c_2
import D4.m_2
import H4.d_2
import H4.e_2
import app.adapter.AccountAdapter
import app.graphql.EmailConfirmation2

object EmailConfirmationAdapter: a_2<EmailConfirmation2> {
    val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun a(
            writer: e_2,
            customScalarAdapters: m_2,
            value: EmailConfirmation2
    ) {
        // The typename is written before the account fields, mirroring the read order.
        writer.p0("__typename")
        c_2.a.a(writer, customScalarAdapters, value.typename)

        AccountAdapter.writeAccount(writer, customScalarAdapters, value.userFields)
    }

    override fun b(
            reader: d_2,
            customScalarAdapters: m_2
    ): EmailConfirmation2 {
        var typename: String? = null

        // Must complete before the h0 call, because readAccount then reads from the same reader.
        while (reader.g0(RESPONSE_NAMES) == 0) {
            typename = c_2.a.b(reader, customScalarAdapters)
        }

        reader.h0() // reset reader.rewind

        // The account fields are read after typename, from the same reader.
        val _fragmentUserFields = AccountAdapter.readAccount(reader, customScalarAdapters)

        // typename is required; its absence throws NullPointerException here.
        return EmailConfirmation2(
                userFields = _fragmentUserFields,
                typename = typename!!
        )
    }
}
