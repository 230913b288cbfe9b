package app.graphql.adapter

import D4.a_2
import D4.c_2
import D4.m_2
import H4.d_2
import H4.e_2
import app.adapter.AccountAdapter
import app.graphql.RequestUserDeletionUser

 object UserFragmentAdapter: a_2<RequestUserDeletionUser> {
    val RESPONSE_NAMES: List<String> = listOf("__typename")

    /**
     * The typename goes out first and the account fields follow in the same object, matching the
     * order the reader expects.
     */
    override fun a(writer: e_2, customScalarAdapters: m_2, value: RequestUserDeletionUser) {
        writer.p0("__typename")
        c_2.a.a(writer, customScalarAdapters, value.typename)

        AccountAdapter.writeAccount(writer, customScalarAdapters, value.userFields)
    }

    override fun b(reader: d_2, customScalarAdapters: m_2): RequestUserDeletionUser {
        var typename: String? = null

        // This loop must finish before h0 and readAccount run on the same reader.
        while (reader.g0(RESPONSE_NAMES) == 0) {
            typename = c_2.a.b(reader, customScalarAdapters)
        }

        reader.h0() // reset reader.rewind

        val userFields = AccountAdapter.readAccount(reader, customScalarAdapters)

        return RequestUserDeletionUser(
                userFields = userFields,
                typename = typename!!
        )
    }
}
