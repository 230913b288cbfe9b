package app.graphql.adapter

import app.adapter.AccountAdapter
import app.graphql.UpdateCurrentUser

object CurrentUserAdapter2 : D4.a_2<UpdateCurrentUser> {

    val RESPONSE_NAMES = listOf(
        "__typename",
    )

    override fun b(reader: H4.d_2, customScalarAdapters: D4.m_2): UpdateCurrentUser {
        var typename: String? = null
        while (true) {
            when (reader.g0(RESPONSE_NAMES)) {
                0 -> typename = D4.c_2.a.b(reader, customScalarAdapters)
                else -> break
            }
        }
        // Re-read the same object for the fragment fields
        reader.h0()
        // The account fields are read whatever the typename is.
        val account = AccountAdapter.fromJson(reader, customScalarAdapters)
        // Throws NullPointerException when "__typename" never appeared.
        return UpdateCurrentUser(
            account = account,
            typename = typename!!
        )
    }

    override fun a(writer: H4.e_2, customScalarAdapters: D4.m_2, value: UpdateCurrentUser) {
        writer.p0("__typename")
        D4.c_2.a.a(writer, customScalarAdapters, value.typename)
        // The account fields follow __typename in the same object, with no key of their own.
        AccountAdapter.toJson(writer, customScalarAdapters, value.account)
    }
}
