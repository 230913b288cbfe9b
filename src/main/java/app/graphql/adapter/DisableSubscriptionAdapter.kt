/*
 * Converts the disableSubscription data object between JSON and DisableSubscriptionData, passing
 * the subscription object to SubscriptionAdapter.
 */
package app.graphql.adapter

import app.adapter.Subscription2
import app.adapter.SubscriptionAdapter
import app.graphql.DisableSubscriptionData
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

object DisableSubscriptionAdapter : Adapter<DisableSubscriptionData> {

    val RESPONSE_NAMES = listOf(
        "disableSubscription",
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): DisableSubscriptionData {
        var disableSubscription: Subscription2? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                // nullable() lets a JSON null through as a null result instead of failing, and
                // obj(true) buffers the object when one is present.
                0 -> disableSubscription = SubscriptionAdapter.obj(true).nullable().fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // No !! is applied here, so a missing or null field gives a null disableSubscription
        // instead of an exception.
        return DisableSubscriptionData(
            disableSubscription = disableSubscription
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: DisableSubscriptionData) {
        writer.name("disableSubscription")
        // A null value is written as JSON null.
        SubscriptionAdapter.obj(true).nullable().toJson(writer, customScalarAdapters, value.disableSubscription)
    }
}
