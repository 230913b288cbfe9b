package app.graphql.adapter

import app.graphql.OnTripAdditionalMinutes
import java.time.Instant
import java.time.OffsetDateTime
import java.util.Date

abstract class TimedValueAdapter : D4.a_2<OnTripAdditionalMinutes> {

    companion object {
        val RESPONSE_NAMES = listOf(
            "value",
            "createdAt",
        )

        /**
         * Both "value" and "createdAt" are required; if either never appears, NullPointerException
         * is thrown when the result is built.
         */
        fun fromJson(reader: H4.d_2, customScalarAdapters: D4.m_2): OnTripAdditionalMinutes {
            var value: Int? = null
            var createdAt: Date? = null
            while (true) {
                when (reader.g0(RESPONSE_NAMES)) {
                    0 -> value = D4.c_2.b.b(reader, customScalarAdapters)
                    1 -> {
                        val timeSinceEpochInUtc = reader.nextString()!!
                        // The text must carry an offset, which is folded into the instant; any
                        // fraction finer than a millisecond is dropped when stored in Date.
                        val instant = OffsetDateTime.parse(timeSinceEpochInUtc).toInstant()
                        createdAt = Date(instant.toEpochMilli())
                    }
                    else -> break
                }
            }
            return OnTripAdditionalMinutes(
                value = value!!,
                createdAt = createdAt!!
            )
        }

        fun toJson(writer: H4.e_2, customScalarAdapters: D4.m_2, value: OnTripAdditionalMinutes) {
            writer.p0("value")
            D4.c_2.b.a(writer, customScalarAdapters, value.value)
            writer.p0("createdAt")
            value.createdAt.let {
                // Always written in UTC with a Z suffix, so a round trip keeps the instant but not
                // the offset that was received.
                val timeSinceEpochInUtc = Instant.ofEpochMilli(it.time).toString()
                writer.w(timeSinceEpochInUtc)
            }
        }
    }
}
