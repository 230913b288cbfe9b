package customtabs

import android.content.Context
import androidx.browser.customtabs.CustomTabsIntent

/** Builds the Custom Tabs intent the profile screens open their web pages with. */
object CustomTabsIntentBuilder {
    @JvmStatic
    fun build(context: Context): CustomTabsIntent = CustomTabsIntent.Builder().setShowTitle(true).build()
}
