/*
 * Converts the subscription error object, holding an error code and a subscription id, between
 * JSON and OnTripSubscriptionError through companion functions. fromJson accepts the two fields in
 * either order and turns the code string into a SubscriptionErrorCode entry, while toJson always
 * writes the code first and then the id.
 */
package app.adapter

import app.input.SubscriptionErrorCode
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

@Suppress("name_shadowing")
abstract class SubscriptionErrorAdapter : Adapter<OnTripSubscriptionError> {
    companion object {
        /**
         * Index 0 is the code and index 1 the id, matching the case numbers in fromJson.
         */
        val SUBSCRIPTION_ERROR_RESPONSE_NAMES = listOf("subscriptionErrorCode", "subscriptionId")
        fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): OnTripSubscriptionError {
            var subscriptionErrorCode: SubscriptionErrorCode? = null
            var subscriptionId: String? = null
            while (true) {
                when (reader.selectName(SUBSCRIPTION_ERROR_RESPONSE_NAMES)) {
                    0 -> run {
                        val rawValue = reader.nextString()
                        // A code string matching no entry's rawValue becomes UNKNOWN__ instead of
                        // an error.
                        subscriptionErrorCode = SubscriptionErrorCode.entries.find { it.rawValue == rawValue } ?: SubscriptionErrorCode.UNKNOWN__
                    }
                    1 -> {
                        subscriptionId = StringAdapter.fromJson(reader, customScalarAdapters) as String?
                    }
                    else -> break
                }
            }
            // Both fields are required: a missing code or id makes !! throw NullPointerException.
            return OnTripSubscriptionError(subscriptionErrorCode = subscriptionErrorCode!!, subscriptionId = subscriptionId!!)
        }

        fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: OnTripSubscriptionError) {
            writer.name("subscriptionErrorCode")
            writer.value(value.subscriptionErrorCode.rawValue)
            writer.name("subscriptionId")
            // The enum goes out as its rawValue, but the id goes through StringAdapter.
            StringAdapter.toJson(writer, customScalarAdapters, value.subscriptionId)
        }
    }
}
