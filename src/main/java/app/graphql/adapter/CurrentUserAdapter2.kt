/*
 * Builds UpdateCurrentUser from one object in two passes. First it picks out __typename, then it
 * rewinds the reader and lets AccountAdapter.readAccount read the same object again for the
 * account fragment. Rewinding works only on a reader that holds the whole object, which
 * UpdateCurrentUserAdapter supplies by wrapping this adapter in obj(true).
 */
package app.graphql.adapter

import app.adapter.AccountAdapter
import app.graphql.UpdateCurrentUser
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object CurrentUserAdapter2 : Adapter<UpdateCurrentUser> {

    val RESPONSE_NAMES = listOf(
        "__typename",
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UpdateCurrentUser {
        var typename: String? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> typename = StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // Re-read the same object for the fragment fields
        reader.rewind()
        val account = AccountAdapter.readAccount(reader, customScalarAdapters)
        return UpdateCurrentUser(
            account = account,
            typename = typename!!
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: UpdateCurrentUser) {
        writer.name("__typename")
        StringAdapter.toJson(writer, customScalarAdapters, value.typename)
        // No braces are written here; the account output goes straight after __typename on the
        // same writer.
        AccountAdapter.writeAccount(writer, customScalarAdapters, value.account)
    }
}
