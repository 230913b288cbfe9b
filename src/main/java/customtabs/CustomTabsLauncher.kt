package customtabs

import android.app.Activity
import android.content.Context
import android.net.Uri
import androidx.browser.customtabs.CustomTabsClient
import androidx.browser.customtabs.CustomTabsIntent
import browser.UrlOpenCallback

/**
 * Opens a page in a custom tab of a browser that supports them, or through [UrlOpenCallback]
 * where there is none.
 */
object CustomTabsLauncher {

    /** Opens [uri] in the browser [browserPackage]; without one, through [fallback]. */
    fun open(context: Context, browserPackage: String?, uri: Uri, fallback: UrlOpenCallback) {
        if (browserPackage == null) {
            fallback.openUri(context, uri)
        } else {
            val intent = CustomTabsIntent.Builder().build()
            intent.intent.setPackage(browserPackage)
            intent.launchUrl(context, uri)
        }
    }

    fun launch(context: Context, browserPackage: String?, uri: Uri, fallback: UrlOpenCallback) =
        open(context, browserPackage, uri, fallback)

    fun openUrl(context: Context, browserPackage: String?, uri: Uri, fallback: UrlOpenCallback) =
        open(context, browserPackage, uri, fallback)

    /** Opens [uri] with [intent] in the browser that supports custom tabs, or through [fallback]. */
    fun open(activity: Activity, intent: CustomTabsIntent, uri: Uri, fallback: UrlOpenCallback) {
        val browserPackage = CustomTabsClient.getPackageName(activity, null)
        if (browserPackage == null) {
            fallback.openUri(activity, uri)
        } else {
            intent.intent.setPackage(browserPackage)
            intent.launchUrl(activity, uri)
        }
    }

    fun openCustomTab(activity: Activity, intent: CustomTabsIntent, uri: Uri, fallback: UrlOpenCallback) =
        open(activity, intent, uri, fallback)
}
