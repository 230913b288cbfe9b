package app.graphql.adapter

import app.api.Adapters
import app.api.CustomScalarAdapters
import app.api.ResponseAdapter
import app.graphql.CurrentUser
import app.graphql.CurrentUserQuery
import app.json.JsonReader
import app.json.JsonWriter

/**
 * Top-level data for currentUser, which may be null. No exception is thrown when it is absent.
 */
object CurrentUserQueryAdapter2 : ResponseAdapter<CurrentUserQuery> {
    val RESPONSE_NAMES = listOf("currentUser")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CurrentUserQuery {
        var currentUser: CurrentUser? = null
        loop@while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                // The nullable wrapper around CurrentUserAdapter4 lets a JSON null through as a
                // null currentUser.
                0 -> currentUser = Adapters.nullable(Adapters.obj(CurrentUserAdapter4, true)).fromJson(reader, customScalarAdapters)
                else -> break@loop
            }
        }
        return CurrentUserQuery(
                currentUser = currentUser
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: CurrentUserQuery) {
        writer.name("currentUser")
        Adapters.nullable(Adapters.obj(CurrentUserAdapter4, true)).toJson(writer, customScalarAdapters, value.currentUser)
    }
}
