package app.adapter

import D4.a_2
import D4.c_2
import D4.m_2
import H4.d_2
import H4.e_2
import app.input.SubscriptionErrorCode

@Suppress("name_shadowing")
abstract class SubscriptionErrorAdapter : a_2 {
    companion object {
        val SUBSCRIPTION_ERROR_RESPONSE_NAMES = listOf("subscriptionErrorCode", "subscriptionId")
        /**
         * Both fields are required, and either one missing throws NullPointerException at the !!
         * below.
         */
        fun fromJson(reader: d_2, customScalarAdapters: m_2): GlobalState {
            var subscriptionErrorCode: SubscriptionErrorCode? = null
            var subscriptionId: String? = null
            while (true) {
                when (reader.g0(SUBSCRIPTION_ERROR_RESPONSE_NAMES)) {
                    0 -> run {
                        val rawValue = reader.nextString()
                        // Unknown codes map to UNKNOWN__ rather than failing.
                        subscriptionErrorCode = SubscriptionErrorCode.entries.find { it.rawValue == rawValue } ?: SubscriptionErrorCode.UNKNOWN__
                    }
                    1 -> {
                        subscriptionId = c_2.a.b(reader, customScalarAdapters) as String?
                    }
                    else -> break
                }
            }
            return GlobalState(subscriptionErrorCode = subscriptionErrorCode!!, subscriptionId = subscriptionId!!)
        }

        /**
         * Writes fields in the order of SUBSCRIPTION_ERROR_RESPONSE_NAMES. A code read as
         * UNKNOWN__ is written with UNKNOWN__'s rawValue, not the string received.
         */
        fun toJson(writer: e_2, customScalarAdapters: m_2, value: GlobalState) {
            writer.p0("subscriptionErrorCode")
            writer.w(value.subscriptionErrorCode.rawValue)
            writer.p0("subscriptionId")
            c_2.a.a(writer, customScalarAdapters, value.subscriptionId)
        }
    }
}
