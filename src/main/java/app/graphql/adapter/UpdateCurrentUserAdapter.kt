/*
 * Maps the updateCurrentUser mutation data to UpdateCurrentUserData and back, passing the nested
 * user object to CurrentUserAdapter2 through obj(true) and nullable().
 */
package app.graphql.adapter

import app.graphql.UpdateCurrentUser
import app.graphql.UpdateCurrentUserData
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

object UpdateCurrentUserAdapter : Adapter<UpdateCurrentUserData> {

    val RESPONSE_NAMES = listOf(
        "updateCurrentUser",
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UpdateCurrentUserData {
        var updateCurrentUser: UpdateCurrentUser? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                // The buffering from obj(true) is what lets CurrentUserAdapter2 rewind and re-read
                // the object. nullable() maps a JSON null to a null result, and an absent field
                // also leaves it null, without throwing.
                0 -> updateCurrentUser = CurrentUserAdapter2.obj(true).nullable().fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        return UpdateCurrentUserData(
            updateCurrentUser = updateCurrentUser
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: UpdateCurrentUserData) {
        writer.name("updateCurrentUser")
        // A null user is written as JSON null.
        CurrentUserAdapter2.obj(true).nullable().toJson(writer, customScalarAdapters, value.updateCurrentUser)
    }
}
