/*
 * On a warm start, clears the trip, resets the session, then deletes the FCM token.
 */
package app.graphql

import no.talrebex.jalritia.App

suspend fun warmStartCoroutine(app: App) {

    app.tripRepository.clearTrip()

    App.resetSession(app)
    IntercomLoginCallback.deleteFcmToken()
}
