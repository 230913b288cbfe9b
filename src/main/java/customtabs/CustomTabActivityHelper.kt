package customtabs

import android.content.ServiceConnection
import androidx.browser.customtabs.CustomTabsClient
import androidx.browser.customtabs.CustomTabsSession

/**
 * What an activity keeps of its Custom Tabs service binding: the session, the connected client
 * and the service connection. [kind] and [merged] are the merged class's selector, unused.
 */
class CustomTabActivityHelper(val kind: Int, val merged: Boolean) {
    var session: CustomTabsSession? = null
    var client: CustomTabsClient? = null
    var connection: ServiceConnection? = null
}
