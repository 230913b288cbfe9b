/*
 * Top-level adapter for CurrentUserQueryData: it reads the single currentUser field and hands its
 * object to CurrentUserAdapter4, and writes it back the same way.
 */
package app.graphql.adapter

import app.graphql.CurrentUserQueryData.CurrentUser
import app.graphql.CurrentUserQueryData
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

object CurrentUserQueryAdapter2 : Adapter<CurrentUserQueryData> {
    val RESPONSE_NAMES = listOf("currentUser")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CurrentUserQueryData {
        var currentUser: CurrentUser? = null
        loop@while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                // obj(true) buffers the object so CurrentUserAdapter4 can rewind it; nullable()
                // maps a JSON null to null, and a missing field also leaves currentUser null.
                0 -> currentUser = CurrentUserAdapter4.obj(true).nullable().fromJson(reader, customScalarAdapters)
                else -> break@loop
            }
        }
        return CurrentUserQueryData(
                currentUser = currentUser
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: CurrentUserQueryData) {
        writer.name("currentUser")
        // A null currentUser is written as JSON null through the nullable() wrapper.
        CurrentUserAdapter4.obj(true).nullable().toJson(writer, customScalarAdapters, value.currentUser)
    }
}
