/*
 * Lays out a message and a privacy-policy link that opens a given address in a custom tab. The
 * layout is inflated in the constructor, but the two text views are only looked up in
 * onFinishInflate, so setMessageAndLink may be called only after that.
 */
package no.talrebex.jalritia.ui.views

import customtabs.CustomTabsHelper
import browser.UrlOpenCallback
import customtabs.CustomTabsLauncher

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.annotation.StringRes

class PrivacyBlurb(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    companion object {
        const val DEFAULT_VALUE = 0
    }
    /**
     * Assigned in onFinishInflate; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var message: TextView
    lateinit var privacyPolicyLink: TextView

    init {
        View.inflate(context, 2131624062, this)
    }

    /**
     * Tapping the link opens profileUrl in a custom tab.
     */
    fun setMessageAndLink(@StringRes blurb: Int, profileUrl: Uri) {
        message.setText(blurb)
        // Each call replaces the earlier listener, so the last profileUrl wins. The package used
        // to open the tab is looked up on every tap, not once.
        privacyPolicyLink.setOnClickListener { root ->
            CustomTabsLauncher.openUrl(root.context, CustomTabsHelper.getPackageNameToUse(root.context), profileUrl, UrlOpenCallback(root.context.getString(2132018247), 2))
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        message = findViewById(2131428135)
        privacyPolicyLink = findViewById(2131428136)
    }
}
