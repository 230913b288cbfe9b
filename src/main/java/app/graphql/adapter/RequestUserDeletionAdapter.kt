package app.graphql.adapter

import app.graphql.RequestUserDeletionData
import app.graphql.RequestUserDeletionUser

object RequestUserDeletionAdapter : D4.a_2<RequestUserDeletionData> {

    val RESPONSE_NAMES = listOf(
        "requestUserDeletion",
    )

    override fun b(reader: H4.d_2, customScalarAdapters: D4.m_2): RequestUserDeletionData {
        // Nullable only while reading; the check below makes this field required.
        var requestUserDeletion: RequestUserDeletionUser? = null
        while (true) {
            when (reader.g0(RESPONSE_NAMES)) {
                0 -> requestUserDeletion = D4.c_2.b(UserFragmentAdapter, true).b(reader, customScalarAdapters)
                else -> break
            }
        }
        // Throws NullPointerException when "requestUserDeletion" never appeared in the object.
        return RequestUserDeletionData(
            requestUserDeletion = requestUserDeletion!!
        )
    }

    override fun a(writer: H4.e_2, customScalarAdapters: D4.m_2, value: RequestUserDeletionData) {
        writer.p0("requestUserDeletion")
        D4.c_2.b(UserFragmentAdapter, true).a(writer, customScalarAdapters, value.requestUserDeletion)
    }
}
