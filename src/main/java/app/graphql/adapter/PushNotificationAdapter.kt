/*
 * Converts UpdateCurrentUser, which carries one optional "enabledPushNotifications" flag, to and
 * from JSON. UpdateCurrentUserAdapter2 wraps this adapter for the mutation's "updateCurrentUser"
 * result.
 */
package app.graphql.adapter

import app.graphql.UpdateUserEnabledPushNotificationsData.UpdateCurrentUser
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableBooleanAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

/**
 * Adapter for serializing objects of type [UpdateCurrentUser].
 */
internal object PushNotificationAdapter : Adapter<UpdateCurrentUser> {
  val RESPONSE_NAMES = listOf(
     "enabledPushNotifications"
  )

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UpdateCurrentUser {
    var enabledPushNotifications: Boolean? = null

    while(true) {
      // Any index other than 0 ends the loop, so an absent flag and a JSON null both leave
      // enabledPushNotifications null.
      val __index = reader.selectName(RESPONSE_NAMES)

      when (__index) {
        // NullableBooleanAdapter accepts true, false or null, so the three cases stay distinct in
        // the result.
        0 -> enabledPushNotifications = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }

    return UpdateCurrentUser(
      enabledPushNotifications = enabledPushNotifications
    )
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: UpdateCurrentUser) {
    writer.name("enabledPushNotifications")
    // A null flag is written as JSON null, not omitted, so the key is always present.
    NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.enabledPushNotifications)
  }
}
