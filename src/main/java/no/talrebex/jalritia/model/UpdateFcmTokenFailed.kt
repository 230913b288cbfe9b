/*
 * Exception whose only content is a message, raised when updating the FCM token fails.
 */
package no.talrebex.jalritia.model

class UpdateFcmTokenFailed(message: String) : RuntimeException(message)
