package customtabs

import android.content.ServiceConnection
import androidx.browser.customtabs.CustomTabsClient
import androidx.browser.customtabs.CustomTabsSession

/**
 * What an activity keeps of its Custom Tabs service binding: [t] the session, [u] the connected
 * client, [v] the service connection. [kind] and [merged] are the merged class's selector, unused.
 */
class CustomTabActivityHelper(val kind: Int, val merged: Boolean) {
    var t: CustomTabsSession? = null
    var u: CustomTabsClient? = null
    var v: ServiceConnection? = null
}
