package web

import android.content.ComponentName
import android.content.Context
import androidx.browser.customtabs.CustomTabsClient
import androidx.browser.customtabs.CustomTabsServiceConnection
import customtabs.CustomTabActivityHelper

/** Keeps the Custom Tabs client and a session on [helper] while the service is bound. */
class TabServiceConnection(private val helper: CustomTabActivityHelper) : CustomTabsServiceConnection() {
    /**
     * Hands the connection the application context it builds its client with, as
     * CustomTabsClient.bindCustomTabsService does before binding; the library keeps that setter to
     * its own package.
     */
    fun setApplicationContext(context: Context) {
        val setter = CustomTabsServiceConnection::class.java.getDeclaredMethod("setApplicationContext", Context::class.java)
        setter.isAccessible = true
        setter.invoke(this, context)
    }

    override fun onCustomTabsServiceConnected(name: ComponentName, client: CustomTabsClient) {
        helper.client = client
        client.warmup(0)
        helper.session = client.newSession(null)
    }

    override fun onServiceDisconnected(name: ComponentName) {
        helper.client = null
        helper.session = null
    }
}
