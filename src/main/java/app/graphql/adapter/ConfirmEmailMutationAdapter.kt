/*
 * Converts the confirmEmail mutation's data object to and from JSON. The nested field goes to
 * EmailConfirmationAdapter wrapped with obj(true), which buffers that object so the nested reader
 * can rewind over it. Both directions expect the caller to have opened the enclosing data object
 * already.
 */
package app.graphql.adapter

import app.graphql.ConfirmEmailData
import app.graphql.RequestUserDeletionUser
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

object ConfirmEmailMutationAdapter : Adapter<ConfirmEmailData> {
    val RESPONSE_NAMES: List<String> = listOf("confirmEmail")

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ConfirmEmailData) {
        writer.name("confirmEmail")
        EmailConfirmationAdapter.obj(true)
                .toJson(writer, customScalarAdapters, value.confirmEmail)
    }

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ConfirmEmailData {
        var confirmEmail: RequestUserDeletionUser? = null
        while (reader.selectName(RESPONSE_NAMES) == 0) {
            confirmEmail = EmailConfirmationAdapter.obj(true)
                    .fromJson(reader, customScalarAdapters)
        }
        // The field is required: a response without confirmEmail leaves the variable null, and the
        // !! then throws NullPointerException.
        return ConfirmEmailData(
                confirmEmail = confirmEmail!!
        )
    }
}
