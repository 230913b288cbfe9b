/*
 * Maps the data of the requestUserDeletion result to RequestUserDeletionData and back. It hands
 * the nested user object to UserFragmentAdapter through obj(true), which manages that object's
 * braces and reads it in full first.
 */
package app.graphql.adapter

import app.graphql.RequestUserDeletionData
import app.graphql.RequestUserDeletionUser
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

object RequestUserDeletionAdapter : Adapter<RequestUserDeletionData> {

    val RESPONSE_NAMES = listOf(
        "requestUserDeletion",
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): RequestUserDeletionData {
        var requestUserDeletion: RequestUserDeletionUser? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                // The field is required: if it never appears, the build below throws
                // NullPointerException.
                0 -> requestUserDeletion = UserFragmentAdapter.obj(true).fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        return RequestUserDeletionData(
            requestUserDeletion = requestUserDeletion!!
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: RequestUserDeletionData) {
        writer.name("requestUserDeletion")
        // The same wrapper is used on write, so the field's value nests as its own object.
        UserFragmentAdapter.obj(true).toJson(writer, customScalarAdapters, value.requestUserDeletion)
    }
}
