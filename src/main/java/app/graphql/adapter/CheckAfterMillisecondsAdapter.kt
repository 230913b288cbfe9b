package app.graphql.adapter

import app.graphql.OnAsyncProcessCompletionPending

abstract class CheckAfterMillisecondsAdapter : D4.a_2<OnAsyncProcessCompletionPending> {

    companion object {
        val RESPONSE_NAMES = listOf(
            "checkAfterMilliseconds",
        )

        fun fromJson(reader: H4.d_2, customScalarAdapters: D4.m_2): OnAsyncProcessCompletionPending {
            // "checkAfterMilliseconds" is required; if it is absent, NullPointerException is
            // thrown when the result is built.
            var checkAfterMilliseconds: Int? = null
            while (true) {
                when (reader.g0(RESPONSE_NAMES)) {
                    0 -> checkAfterMilliseconds = D4.c_2.b.b(reader, customScalarAdapters)
                    else -> break
                }
            }
            return OnAsyncProcessCompletionPending(
                checkAfterMilliseconds = checkAfterMilliseconds!!
            )
        }

        fun toJson(writer: H4.e_2, customScalarAdapters: D4.m_2, value: OnAsyncProcessCompletionPending) {
            writer.p0("checkAfterMilliseconds")
            // Written as a plain Int, with no unit conversion either way.
            D4.c_2.b.a(writer, customScalarAdapters, value.checkAfterMilliseconds)
        }
    }
}
