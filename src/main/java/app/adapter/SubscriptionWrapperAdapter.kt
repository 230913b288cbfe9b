/*
 * Converts the object that wraps one subscription between JSON and OnChargeCompletedSubscription,
 * delegating the nested value to SubscriptionAdapter in both directions. Both directions use
 * obj(true), so the nested subscription object is buffered before SubscriptionAdapter reads it and
 * written through the same wrapper.
 */
package app.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj


@Suppress("name_shadowing")
abstract class SubscriptionWrapperAdapter : Adapter<OnChargeCompletedSubscription> {
    companion object {
        val SUBSCRIPTION_RESPONSE_NAMES = listOf("subscription")
        fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): OnChargeCompletedSubscription {
            var subscription: Subscription2? = null
            while (true) {
                when (reader.selectName(SUBSCRIPTION_RESPONSE_NAMES)) {
                    0 -> run {
                        // obj(true) buffers the nested object before SubscriptionAdapter parses it
                        // into a Subscription2.
                        subscription = SubscriptionAdapter.obj(true).fromJson(reader, customScalarAdapters) as Subscription2?
                    }
                    else -> break
                }
            }
            // A missing subscription field makes !! throw NullPointerException.
            return OnChargeCompletedSubscription(subscription = subscription!!)
        }

        fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: OnChargeCompletedSubscription) {
            writer.name("subscription")
            SubscriptionAdapter.obj(true).toJson(writer, customScalarAdapters, value.subscription)
        }
    }
}
