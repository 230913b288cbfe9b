package app.graphql.adapter

import app.graphql.UpdateCurrentUser
import app.graphql.UpdateCurrentUserData

object UpdateCurrentUserAdapter : D4.a_2<UpdateCurrentUserData> {

    val RESPONSE_NAMES = listOf(
        "updateCurrentUser",
    )

    override fun b(reader: H4.d_2, customScalarAdapters: D4.m_2): UpdateCurrentUserData {
        // Left nullable: an absent "updateCurrentUser" yields null rather than an exception.
        var updateCurrentUser: UpdateCurrentUser? = null
        while (true) {
            when (reader.g0(RESPONSE_NAMES)) {
                0 -> updateCurrentUser = D4.c_2.a(D4.c_2.b(CurrentUserAdapter2, true)).b(reader, customScalarAdapters)
                else -> break
            }
        }
        // No field here is required, so reading never fails on a missing key.
        return UpdateCurrentUserData(
            updateCurrentUser = updateCurrentUser
        )
    }

    override fun a(writer: H4.e_2, customScalarAdapters: D4.m_2, value: UpdateCurrentUserData) {
        writer.p0("updateCurrentUser")
        D4.c_2.a(D4.c_2.b(CurrentUserAdapter2, true)).a(writer, customScalarAdapters, value.updateCurrentUser)
    }
}
