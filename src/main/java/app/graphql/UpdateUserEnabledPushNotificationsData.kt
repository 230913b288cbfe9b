package app.graphql

import com.apollographql.apollo3.api.Mutation

/**
 * Data of UpdateUserEnabledPushNotifications: only the flag the server stored.
 */
data class UpdateUserEnabledPushNotificationsData(
    val updateCurrentUser: UpdateCurrentUser?,
) : Mutation.Data {
    data class UpdateCurrentUser(
        val enabledPushNotifications: Boolean?
    )
}
