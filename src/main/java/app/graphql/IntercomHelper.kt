/*
 * Routes Intercom SDK calls through two shared flags. login registers an identified user with a
 * hash and a custom attribute. setVisibility shows or hides in-app messages.
 */
package app.graphql

import io.intercom.android.sdk.Intercom
import io.intercom.android.sdk.UserAttributes
import io.intercom.android.sdk.identity.Registration
import java.util.concurrent.atomic.AtomicBoolean

object IntercomHelper {
  /**
   * Atomic flags shared across threads. This object only reads them, so other code decides when
   * Intercom counts as enabled or a user as identified.
   */
  val enabled = AtomicBoolean(false)
  val identified = AtomicBoolean(false)

  // Logs the user in to Intercom only once Intercom is enabled and no user is identified yet.
  fun login(userHash: String, userId: String?) {
    // A null userId or an empty hash also skips login, with no error.
    if (!identified.get() && enabled.get() && userId != null && userHash.isNotEmpty()) {
      Intercom.client().setUserHash(userHash)
      val userAttributes = UserAttributes.Builder()
        .withCustomAttribute(
          "app-system-id",
          "example-system"
        )
        .build()
      val registration = Registration()
        .withUserId(userId)
        .withUserAttributes(userAttributes)
      Intercom.client().loginIdentifiedUser(
        registration,
        IntercomLoginCallback
      )
    }
  }

  fun setVisibility(isVisible: Boolean) {
    // While disabled, the call returns before Intercom.client() is touched.
    if (!enabled.get()) return
    val visibility =
      if (isVisible) Intercom.Visibility.VISIBLE else Intercom.Visibility.GONE
    Intercom.client().setInAppMessageVisibility(visibility)
  }
}
