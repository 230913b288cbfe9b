package browser

import android.content.Context
import android.content.Intent
import android.net.Uri
import no.talrebex.jalritia.ui.webview.WebviewActivity

/**
 * What opens a page when no browser can show it as a custom tab: the app's own web view, under
 * [title]. [kind] tells the callers' cases apart; every kind opens the web view.
 */
class UrlOpenCallback(val title: String, val kind: Int = 0) {

    fun openUri(context: Context, uri: Uri) {
        val intent = Intent(context, WebviewActivity::class.java)
            .putExtra(WebviewActivity.EXTRA_TITLE, title)
            .putExtra(WebviewActivity.EXTRA_URL, uri.toString())
        if (context !is android.app.Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }
}
