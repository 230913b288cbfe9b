package app.graphql.adapter

import app.graphql.UpdateCurrentUser
import app.graphql.UpdateCurrentUserData
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

/**
 * Adapter for serializing objects of type [UpdateCurrentUserData].
 */
internal object UpdateCurrentUserAdapter2 : Adapter<UpdateCurrentUserData> {
  val RESPONSE_NAMES = listOf(
     "updateCurrentUser"
  )

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UpdateCurrentUserData {
    var updateCurrentUser: UpdateCurrentUser? = null

    while(true) {
      val __index = reader.selectName(RESPONSE_NAMES)

      when (__index) {
        // obj() handles the nested object's braces, and nullable() lets a JSON null payload map to
        // a null updateCurrentUser instead of failing.
        0 -> updateCurrentUser = PushNotificationAdapter.obj().nullable().fromJson(reader, customScalarAdapters)
        else -> break
      }
    }

    // No field is required here. A missing key and an explicit null both give null.
    return UpdateCurrentUserData(
      updateCurrentUser = updateCurrentUser
    )
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: UpdateCurrentUserData) {
    writer.name("updateCurrentUser")
    PushNotificationAdapter.obj().nullable().toJson(writer, customScalarAdapters, value.updateCurrentUser)
  }
}
