package customtabs

import android.content.Context
import androidx.browser.customtabs.CustomTabsClient

/** The package of the browser that opens custom tabs; null where there is none. */
object CustomTabsPackageResolver {
    fun resolve(context: Context): String? = CustomTabsClient.getPackageName(context, null)
}
