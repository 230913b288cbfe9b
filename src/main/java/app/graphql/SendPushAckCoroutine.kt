/*
 * Acknowledges one push message by id through the native client and logs success. Any Throwable is
 * caught and logged with its stack trace, and is never rethrown.
 */
package app.graphql

import logging.AppLog
import app.jalritia.util.ThrowableUtils
import no.talrebex.jalritia.UrbanFirebaseMessagingService
import no.talrebex.jalritia.model.PushMessageId

suspend fun UrbanFirebaseMessagingService.sendPushAck(messageId: String) {
    try {
        bikeRepository.nativeClient.acknowledge(PushMessageId(messageId))

        AppLog.info("Push ack for $messageId is sent")
    } catch (ex: Throwable) {
        AppLog.error("Failed to send push ack: ${ThrowableUtils.stackTraceOf(ex)}")
    }
}
