/*
 * Receives the result of the Intercom login and offers suspend helpers for the Firebase Messaging
 * token. Both login outcomes set IntercomHelper.identified to true. The token helpers await the
 * Firebase task and log the outcome with Timber instead of throwing.
 */
package app.graphql

import app.jalritia.util.ThrowableUtils
import com.google.firebase.messaging.FirebaseMessaging
import io.intercom.android.sdk.IntercomError
import io.intercom.android.sdk.IntercomStatusCallback
import kotlinx.coroutines.tasks.await
import no.talrebex.jalritia.model.FcmToken

object IntercomLoginCallback : IntercomStatusCallback {

    /**
     * Deletes the SDK token so that a later fetch is issued a new one; any failure is logged and
     * then swallowed.
     */
    suspend fun deleteFcmToken() {
        try {
            FirebaseMessaging.getInstance().deleteToken().await()
            timber.log.Timber.i("FCM token deleted in SDK to refresh on next login.")
        } catch (e: Throwable) {
            timber.log.Timber.w("Failed to delete FCM token in SDK: " + ThrowableUtils.describe(e))
        }
    }

    @JvmName("fetchFcmToken")
    suspend fun fetchFcmToken(): FcmToken? {
        // Returns null on any failure, including a null token, because token!! then throws inside
        // the try.
        return try {
            val token = FirebaseMessaging.getInstance().token.await()
            timber.log.Timber.i("FCM token retrieved via SDK.")
            FcmToken(token!!)
        } catch (e: Throwable) {
            timber.log.Timber.w("Fetching FCM token via SDK failed: " + ThrowableUtils.describe(e))
            null
        }
    }

    override fun onSuccess() {
        IntercomHelper.identified.set(true)
    }

    override fun onFailure(intercomError: IntercomError) {
        timber.log.Timber.e("Failed to login Intercom user: $intercomError")
        IntercomHelper.identified.set(true)
    }
}
