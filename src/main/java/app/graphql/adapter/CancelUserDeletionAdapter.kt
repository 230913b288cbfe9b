/*
 * Converts the cancelUserDeletion data object between JSON and CancelUserDeletionData, passing the
 * user object to UserFragmentAdapter.
 */
package app.graphql.adapter

import app.graphql.CancelUserDeletionData
import app.graphql.RequestUserDeletionUser
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

object CancelUserDeletionAdapter : Adapter<CancelUserDeletionData> {

    val RESPONSE_NAMES = listOf(
        "cancelUserDeletion",
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CancelUserDeletionData {
        var cancelUserDeletion: RequestUserDeletionUser? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                // obj(true) buffers the user object first, which lets the nested adapter rewind
                // within it.
                0 -> cancelUserDeletion = UserFragmentAdapter.obj(true).fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // The field is required: if it is missing, the !! throws a NullPointerException.
        return CancelUserDeletionData(
            cancelUserDeletion = cancelUserDeletion!!
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: CancelUserDeletionData) {
        writer.name("cancelUserDeletion")
        // Writes through the same buffered wrapper that reading uses.
        UserFragmentAdapter.obj(true).toJson(writer, customScalarAdapters, value.cancelUserDeletion)
    }
}
