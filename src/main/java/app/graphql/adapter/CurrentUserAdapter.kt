/*
 * Decodes the email-confirmation check response, whose only field is an optional current-user
 * object handed to EmailConfirmedAdapter.
 */
package app.graphql.adapter

import app.graphql.CheckEmailConfirmedData
import app.graphql.CurrentUser2
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

@Suppress("NAME_SHADOWING", "UNUSED_ANONYMOUS_PARAMETER")
object CurrentUserAdapter : Adapter<CheckEmailConfirmedData> {

  private val RESPONSE_NAMES = listOf("currentUser")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CheckEmailConfirmedData {
    var currentUser: CurrentUser2? = null
    while(true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        // obj(false) opens and closes the nested object without buffering, which is enough because
        // EmailConfirmedAdapter never rewinds. nullable() turns a JSON null into a null
        // currentUser.
        0 -> currentUser = EmailConfirmedAdapter.obj(false).nullable().fromJson(reader, customScalarAdapters)
        else -> break
      }
    }

    return CheckEmailConfirmedData(
      currentUser = currentUser
    )
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: CheckEmailConfirmedData) {
    writer.name("currentUser")
    // Uses the same obj(false).nullable() chain as the read path, so the written shape, null
    // included, is one that fromJson accepts.
    EmailConfirmedAdapter.obj(false).nullable().toJson(writer, customScalarAdapters, value.currentUser)

  }
}
