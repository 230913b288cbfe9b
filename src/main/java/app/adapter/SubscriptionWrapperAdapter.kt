package app.adapter

import D4.a_2
import D4.c_2
import D4.m_2
import H4.d_2
import H4.e_2

@Suppress("name_shadowing")
abstract class SubscriptionWrapperAdapter : a_2 {
    companion object {
        val SUBSCRIPTION_RESPONSE_NAMES = listOf("subscription")
        /**
         * The nested subscription is required. If it is absent, the !! below throws
         * NullPointerException.
         */
        fun fromJson(reader: d_2, customScalarAdapters: m_2): OnChargeCompletedSubscription {
            var subscription: Subscription2? = null
            while (true) {
                when (reader.g0(SUBSCRIPTION_RESPONSE_NAMES)) {
                    0 -> run {
                        subscription = c_2.b(SubscriptionAdapter, true).b(reader, customScalarAdapters) as Subscription2?
                    }
                    else -> break
                }
            }
            return OnChargeCompletedSubscription(subscription = subscription!!)
        }

        fun toJson(writer: e_2, customScalarAdapters: m_2, value: OnChargeCompletedSubscription) {
            writer.p0("subscription")
            // Uses the same SubscriptionAdapter wrapping as fromJson, so written and read shapes
            // match.
            c_2.b(SubscriptionAdapter, true).a(writer, customScalarAdapters, value.subscription)
        }
    }
}
