/*
 * Converts the object holding a nullable "currentUser" field to and from ActiveReservationData.
 * The nested user, typed CurrentUser4, is read and written by PaginatedOrdersAdapter inside obj()
 * and nullable(), so this adapter itself only handles the one key.
 */
package app.graphql.adapter

import app.graphql.ActiveReservationData
import app.graphql.CurrentUser4
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

/**
 * Adapter for serializing objects of type [ActiveReservationData].
 */
internal object CurrentUserDataAdapter : Adapter<ActiveReservationData> {
  val RESPONSE_NAMES = listOf(
     "currentUser"
  )

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ActiveReservationData {
    var currentUser: CurrentUser4? = null

    while(true) {
      // The loop stops on any index but 0. A response without "currentUser" therefore yields a
      // null user instead of throwing.
      val __index = reader.selectName(RESPONSE_NAMES)

      when (__index) {
        // obj() handles the braces of the nested object, and nullable() maps a JSON null to a null
        // currentUser.
        0 -> currentUser = PaginatedOrdersAdapter.obj().nullable().fromJson(reader, customScalarAdapters)
        else -> break
      }
    }

    return ActiveReservationData(
      currentUser = currentUser
    )
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ActiveReservationData) {
    writer.name("currentUser")
    // A null currentUser is still written under its key, as JSON null.
    PaginatedOrdersAdapter.obj().nullable().toJson(writer, customScalarAdapters, value.currentUser)
  }
}
