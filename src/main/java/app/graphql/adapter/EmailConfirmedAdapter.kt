/*
 * Maps an object with one required boolean, emailConfirmed, onto CurrentUser2, which
 * CurrentUserAdapter nests under currentUser.
 */
package app.graphql.adapter

import app.graphql.CurrentUser2
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

@Suppress("NAME_SHADOWING", "UNUSED_ANONYMOUS_PARAMETER")
object EmailConfirmedAdapter : Adapter<CurrentUser2> {

  private val RESPONSE_NAMES = listOf("emailConfirmed")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CurrentUser2 {
    // An absent key leaves this null and the !! below throws. A JSON null fails earlier in
    // BooleanAdapter, so a built CurrentUser2 always holds true or false.
    var emailConfirmed: Boolean? = null
    while(true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> emailConfirmed = BooleanAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }

    return CurrentUser2(
      emailConfirmed!!
    )
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: CurrentUser2) {
    writer.name("emailConfirmed")
    // Only the name and value are written here; callers such as CurrentUserAdapter add the braces
    // through obj().
    BooleanAdapter.toJson(writer, customScalarAdapters, value.emailConfirmed)

  }
}
