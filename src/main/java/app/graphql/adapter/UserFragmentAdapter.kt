/*
 * Converts a RequestUserDeletionUser the same way as EmailConfirmationAdapter: __typename is read,
 * the reader is rewound, and AccountAdapter.readAccount reads the fragment fields from the same
 * object. The rewind needs a reader that supports it, such as the buffered reader that obj(true)
 * provides.
 */
package app.graphql.adapter

import app.adapter.AccountAdapter
import app.graphql.RequestUserDeletionUser
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

 object UserFragmentAdapter: Adapter<RequestUserDeletionUser> {
    val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: RequestUserDeletionUser) {
        writer.name("__typename")
        StringAdapter.toJson(writer, customScalarAdapters, value.typename)

        // writeAccount continues in the object still open after __typename, mirroring the read
        // order.
        AccountAdapter.writeAccount(writer, customScalarAdapters, value.userFields)
    }

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): RequestUserDeletionUser {
        var typename: String? = null

        while (reader.selectName(RESPONSE_NAMES) == 0) {
            typename = StringAdapter.fromJson(reader, customScalarAdapters)
        }

        reader.rewind() // reset reader.rewind

        val userFields = AccountAdapter.readAccount(reader, customScalarAdapters)

        // typename!! throws NullPointerException when no __typename was found, after the fragment
        // fields have already been read.
        return RequestUserDeletionUser(
                userFields = userFields,
                typename = typename!!
        )
    }
}
