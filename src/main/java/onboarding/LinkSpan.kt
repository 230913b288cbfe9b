/*
 * Makes part of a text clickable so that a tap opens one of two embedded web pages through
 * CustomTabsLauncher. The index picks the page: 0 opens the privacy policy, and any other value
 * opens the terms of use. The page address comes from the owner's embeddedWebPages. The span's
 * text is passed on to the UrlOpenCallback.
 */
package onboarding

import android.text.style.ClickableSpan
import android.view.View
import browser.UrlOpenCallback
import customtabs.CustomTabsLauncher
import customtabs.CustomTabsPackageResolver

class LinkSpan(
    val owner: OnboardingFragment,
    val text: String,
    val index: Int,
) : ClickableSpan() {
    override fun onClick(widget: View) {
        when (index) {
            0 -> {
                val context = widget.context
                // This reads the owner's lateinit embeddedWebPages, so it must be assigned before
                // the span can be tapped.
                val uri = owner.embeddedWebPages.pageUri("/privacy-policy")
                CustomTabsLauncher.open(
                    context,
                    CustomTabsPackageResolver.resolve(context),
                    uri,
                    UrlOpenCallback(text, 2),
                )
            }
            else -> {
                val context = widget.context
                val uri = owner.embeddedWebPages.pageUri("/terms-of-use")
                CustomTabsLauncher.open(
                    context,
                    CustomTabsPackageResolver.resolve(context),
                    uri,
                    UrlOpenCallback(text, 2),
                )
            }
        }
    }
}
