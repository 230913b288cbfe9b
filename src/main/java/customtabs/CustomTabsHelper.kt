package customtabs

import android.content.Context
import androidx.browser.customtabs.CustomTabsClient

/** Finds the browser package that serves Custom Tabs, or null where none is installed. */
object CustomTabsHelper {
    @JvmStatic
    fun getPackageNameToUse(context: Context): String? = CustomTabsClient.getPackageName(context, null)
}
