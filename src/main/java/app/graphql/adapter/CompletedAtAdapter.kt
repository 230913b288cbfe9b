package app.graphql.adapter

import app.graphql.OnAsyncProcessCompleted
import java.time.Instant
import java.time.OffsetDateTime
import java.util.Date

abstract class CompletedAtAdapter : D4.a_2<OnAsyncProcessCompleted> {

    companion object {
        val RESPONSE_NAMES = listOf(
            "completedAt",
        )

        /**
         * "completedAt" is required; if it is absent, NullPointerException is thrown when the
         * result is built.
         */
        fun fromJson(reader: H4.d_2, customScalarAdapters: D4.m_2): OnAsyncProcessCompleted {
            var completedAt: Date? = null
            while (true) {
                when (reader.g0(RESPONSE_NAMES)) {
                    0 -> {
                        val timeSinceEpochInUtc = reader.nextString()!!
                        // The text must carry an offset, which is folded into the instant;
                        // sub-millisecond precision is dropped in Date.
                        val instant = OffsetDateTime.parse(timeSinceEpochInUtc).toInstant()
                        completedAt = Date(instant.toEpochMilli())
                    }
                    else -> break
                }
            }
            return OnAsyncProcessCompleted(
                completedAt = completedAt!!
            )
        }

        fun toJson(writer: H4.e_2, customScalarAdapters: D4.m_2, value: OnAsyncProcessCompleted) {
            writer.p0("completedAt")
            value.completedAt.let {
                // Always written in UTC with a Z suffix, so the received offset is not preserved.
                val timeSinceEpochInUtc = Instant.ofEpochMilli(it.time).toString()
                writer.w(timeSinceEpochInUtc)
            }
        }
    }
}
