package customtabs

import android.content.Context
import androidx.browser.customtabs.CustomTabsIntent

/** The custom-tab intent the app's pages open with. */
object CustomTabsIntents {
    fun create(context: Context): CustomTabsIntent = CustomTabsIntent.Builder().build()
}
