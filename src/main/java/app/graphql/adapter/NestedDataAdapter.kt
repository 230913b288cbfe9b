/*
 * Decodes a User2 from one JSON object in two passes. The first pass keeps only __typename; then
 * the reader is rewound so AccountAdapter.readAccount can read the account fields from the same
 * object. The rewind needs a reader that can restart. Writing puts __typename first and lets
 * AccountAdapter.writeAccount add the account fields.
 */
package app.graphql.adapter

import app.adapter.AccountAdapter
import app.graphql.User2
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object NestedDataAdapter : Adapter<User2> {
    val RESPONSE_NAMES = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): User2 {
        var typename: String? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> typename = StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // The fragment fields live in the same object, so read it again from the start
        reader.rewind()
        val userFields = AccountAdapter.readAccount(reader, customScalarAdapters)
        // A missing __typename makes the !! throw a NullPointerException.
        return User2(
                __typename = typename!!,
                userFields = userFields
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: User2) {
        writer.name("__typename")
        StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

        val userFields = value.userFields
        AccountAdapter.writeAccount(writer, customScalarAdapters, userFields)
    }
}
