/*
 * Reads and writes the data object of the current-user query. Its single currentUser field is
 * handled by PaginatedInvoicesAdapter inside a streaming obj(false) wrapper. Unlike the mutation
 * adapters, the field is nullable: nullable() maps JSON null to Kotlin null and back.
 */
package app.graphql.adapter

import app.graphql.CurrentUser
import app.graphql.CurrentUserData
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

object CurrentUserQueryAdapter : Adapter<CurrentUserData> {
    val RESPONSE_NAMES: List<String> = listOf("currentUser")

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: CurrentUserData) {
        writer.name("currentUser")
        PaginatedInvoicesAdapter.obj(false).nullable().toJson(writer, customScalarAdapters, value.currentUser)
    }

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CurrentUserData {
        var currentUser: CurrentUser? = null
        while (reader.selectName(RESPONSE_NAMES) == 0) {
            currentUser = PaginatedInvoicesAdapter.obj(false).nullable().fromJson(reader, customScalarAdapters)
        }
        // There is no !! here, so a missing currentUser key and an explicit JSON null both yield a
        // null currentUser.
        return CurrentUserData(
                currentUser = currentUser
        )
    }
}
