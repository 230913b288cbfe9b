/*
 * Converts the push-notification update result, one nullable "updateCurrentUser" object, to and
 * from JSON. The nested object is delegated to PushNotificationAdapter through obj() and
 * nullable(), which reads or writes its "enabledPushNotifications" flag.
 */
package app.graphql.adapter

import app.graphql.UpdateUserEnabledPushNotificationsData.UpdateCurrentUser
import app.graphql.UpdateUserEnabledPushNotificationsData
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

/**
 * Adapter for serializing objects of type [UpdateCurrentUserData].
 */
internal object UpdateCurrentUserAdapter2 : Adapter<UpdateUserEnabledPushNotificationsData> {
  val RESPONSE_NAMES = listOf(
     "updateCurrentUser"
  )

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UpdateUserEnabledPushNotificationsData {
    var updateCurrentUser: UpdateCurrentUser? = null

    while(true) {
      // Any index other than 0 ends the loop. If "updateCurrentUser" never appears, the result
      // holds null rather than throwing.
      val __index = reader.selectName(RESPONSE_NAMES)

      when (__index) {
        // nullable() maps a JSON null to a null updateCurrentUser. obj() consumes the nested
        // object's braces around PushNotificationAdapter.
        0 -> updateCurrentUser = PushNotificationAdapter.obj().nullable().fromJson(reader, customScalarAdapters)
        else -> break
      }
    }

    // Unlike the required-field adapters, nothing here is forced with !!, so an empty object still
    // yields a result.
    return UpdateUserEnabledPushNotificationsData(
      updateCurrentUser = updateCurrentUser
    )
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: UpdateUserEnabledPushNotificationsData) {
    writer.name("updateCurrentUser")
    // A null updateCurrentUser is written as JSON null under its key.
    PushNotificationAdapter.obj().nullable().toJson(writer, customScalarAdapters, value.updateCurrentUser)
  }
}
