/*
 * Converts the updateFCMToken mutation's data, whose single field is a nullable Boolean read and
 * written by NullableBooleanAdapter.
 */
package app.graphql.adapter

import app.graphql.UpdateFCMTokenData
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableBooleanAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object UpdateFcmTokenMutationAdapter : Adapter<UpdateFCMTokenData> {
    val RESPONSE_NAMES: List<String> = listOf("updateFCMToken")

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: UpdateFCMTokenData) {
        writer.name("updateFCMToken")
        NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.updateFCMToken)
    }

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UpdateFCMTokenData {
        var updateFCMToken: Boolean? = null
        while (reader.selectName(RESPONSE_NAMES) == 0) {
            // NullableBooleanAdapter accepts JSON null, and a missing key also leaves null, so
            // UpdateFCMTokenData can carry null in either case without a !! check.
            updateFCMToken = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
        }
        return UpdateFCMTokenData(
                updateFCMToken = updateFCMToken
        )
    }
}
