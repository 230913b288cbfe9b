/*
 * Suspends while userRepository stores the given FCM token, wrapped as FcmToken, together with the
 * service's application.
 */
package app.graphql

import no.talrebex.jalritia.UrbanFirebaseMessagingService
import no.talrebex.jalritia.model.FcmToken

suspend fun UrbanFirebaseMessagingService.sendFcmToken(fcmToken: String) {
    userRepository.updateFcmToken(application, FcmToken(fcmToken))
}
