/*
 * Converts the object holding a nullable "currentUser" field to and from CurrentUserData3. The
 * user object is passed to CurrentTripAdapter, so reading goes currentUser, then currentTrip, then
 * TripIdAdapter for the id.
 */
package app.graphql.adapter

import app.graphql.CurrentUser5
import app.graphql.CurrentUserData3
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

/**
 * Adapter for serializing objects of type [CurrentUserData3].
 */
internal object CurrentUserAdapter3 : Adapter<CurrentUserData3> {
  val RESPONSE_NAMES = listOf(
     "currentUser"
  )

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CurrentUserData3 {
    var currentUser: CurrentUser5? = null

    while(true) {
      // Any index other than 0 ends the loop; unknown names are skipped rather than stopping the
      // read early.
      val __index = reader.selectName(RESPONSE_NAMES)

      when (__index) {
        // Unlike TripIdAdapter, a JSON null here gives a null currentUser, not an error, because
        // of nullable().
        0 -> currentUser = CurrentTripAdapter.obj().nullable().fromJson(reader, customScalarAdapters)
        else -> break
      }
    }

    return CurrentUserData3(
      currentUser = currentUser
    )
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: CurrentUserData3) {
    writer.name("currentUser")
    // Writing mirrors reading: the key comes first, then the nested object or null.
    CurrentTripAdapter.obj().nullable().toJson(writer, customScalarAdapters, value.currentUser)
  }
}
