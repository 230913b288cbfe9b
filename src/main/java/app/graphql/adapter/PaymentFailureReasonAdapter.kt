package app.graphql.adapter

import D4.a_2
import D4.m_2
import H4.d_2
import H4.e_2
import app.graphql.OnAsyncProcessFailed
import app.input.FailureReason

/**
 * Only the companion functions are used; the class itself adds no members.
 */
abstract class OnAsyncProcessFailedAdapter : a_2<OnAsyncProcessFailed> {
    companion object {
        val RESPONSE_NAMES = listOf("paymentFailureReason")
        fun fromJson(reader: d_2, customScalarAdapters: m_2): OnAsyncProcessFailed {
            var paymentFailureReason: FailureReason? = null
            while (reader.g0(RESPONSE_NAMES) == 0) {
                // A null string throws at !!. An unmatched rawValue maps to UNKNOWN__ instead of
                // failing.
                paymentFailureReason = reader.nextString()!!.let {
                    FailureReason.values().find { reason ->
                        reason.rawValue == it
                    } ?: FailureReason.UNKNOWN__
                }
            }
            // If the key never appears, !! throws NullPointerException instead of returning a
            // default reason.
            return OnAsyncProcessFailed(
                paymentFailureReason = paymentFailureReason!!,
            )
        }

        fun toJson(
            writer: e_2,
            customScalarAdapters: m_2,
            value: OnAsyncProcessFailed
        ) {
            writer.p0("paymentFailureReason")
            // Writes the same rawValue fromJson compares against.
            writer.w(value.paymentFailureReason.rawValue)
        }
    }
}
