/*
 * Opens a legal page in a custom tab when the span is tapped. The page comes from the fragment's
 * embeddedWebPages, and the browser is chosen by the resolver.
 */
package app.ui.terms

import android.text.style.ClickableSpan
import android.view.View
import customtabs.CustomTabsPackageResolver as BrowserResolver
import customtabs.CustomTabsLauncher
import browser.UrlOpenCallback

class TermsLinkSpan constructor(private val fragment : TermsUpdatedFragment, private val linkText: String, private val kind : Int) : ClickableSpan() {
    override fun onClick(widget: View) {
        // Only kind 0 opens the privacy policy; the fragment passes 1 for terms, but any other
        // value also opens terms of use.
        when (kind) {
            0 -> { val context = widget.context;
                CustomTabsLauncher.launch(context, BrowserResolver.resolve(context), fragment.embeddedWebPages.url("/privacy-policy"), UrlOpenCallback(linkText, 2))
            }
            else -> { val context = widget.context;
                CustomTabsLauncher.launch(context, BrowserResolver.resolve(context), fragment.embeddedWebPages.url("/terms-of-use"), UrlOpenCallback(linkText, 2))
            }
        }
    }
}
