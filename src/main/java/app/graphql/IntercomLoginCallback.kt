package app.graphql

import app.jalritia.util.ThrowableUtils
import com.google.firebase.messaging.FirebaseMessaging
import io.intercom.android.sdk.IntercomError
import io.intercom.android.sdk.IntercomStatusCallback
import kotlinx.coroutines.tasks.await
import no.talrebex.jalritia.model.FcmToken

object IntercomLoginCallback : IntercomStatusCallback {

    /**
     * Failures are logged and swallowed, so callers never get an exception from here.
     */
    suspend fun deleteFcmToken() {
        try {
            FirebaseMessaging.getInstance().deleteToken().await()
            Xb.a_2.a.e("FCM token deleted in SDK to refresh on next login.")
        } catch (e: Throwable) {
            Xb.a_2.a.i("Failed to delete FCM token in SDK: " + ThrowableUtils.describe(e))
        }
    }

    /**
     * Returns null on any failure, including a null token, because the !! throws inside the try.
     */
    suspend fun fetchFcmToken(): FcmToken? {
        return try {
            val token = FirebaseMessaging.getInstance().token.await()
            Xb.a_2.a.e("FCM token retrieved via SDK.")
            FcmToken(token!!)
        } catch (e: Throwable) {
            Xb.a_2.a.i("Fetching FCM token via SDK failed: " + ThrowableUtils.describe(e))
            null
        }
    }

    override fun onSuccess() {
        IntercomHelper.identified.set(true)
    }

    /**
     * Failure also sets the flag, so after either callback it reads true.
     */
    override fun onFailure(intercomError: IntercomError) {
        Xb.a_2.a.b("Failed to login Intercom user: $intercomError")
        IntercomHelper.identified.set(true)
    }
}
