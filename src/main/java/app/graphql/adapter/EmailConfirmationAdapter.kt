/*
 * Converts a RequestUserDeletionUser that combines its __typename with fragment fields handled by
 * AccountAdapter. Reading takes two passes: the first picks out __typename, then the reader is
 * rewound and AccountAdapter.readAccount reads the same object again. That needs a rewindable
 * reader, such as the buffered one ConfirmEmailMutationAdapter supplies through obj(true).
 */
package app.graphql.adapter

import app.adapter.AccountAdapter
import app.graphql.RequestUserDeletionUser
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object EmailConfirmationAdapter: Adapter<RequestUserDeletionUser> {
    val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun toJson(
            writer: JsonWriter,
            customScalarAdapters: CustomScalarAdapters,
            value: RequestUserDeletionUser
    ) {
        writer.name("__typename")
        StringAdapter.toJson(writer, customScalarAdapters, value.typename)

        // writeAccount receives the same writer, with the object still open after __typename.
        AccountAdapter.writeAccount(writer, customScalarAdapters, value.userFields)
    }

    override fun fromJson(
            reader: JsonReader,
            customScalarAdapters: CustomScalarAdapters
    ): RequestUserDeletionUser {
        var typename: String? = null

        while (reader.selectName(RESPONSE_NAMES) == 0) {
            typename = StringAdapter.fromJson(reader, customScalarAdapters)
        }

        reader.rewind() // reset reader.rewind

        val _fragmentUserFields = AccountAdapter.readAccount(reader, customScalarAdapters)

        return RequestUserDeletionUser(
                userFields = _fragmentUserFields,
                typename = typename!!
        )
    }
}
