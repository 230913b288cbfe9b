package ui.onboarding

import android.content.Context
import onboarding.webPages

/** The welcome screen's generated base: injects its web pages when attached. */
abstract class Hilt_WelcomeFragment : base.BaseFragment() {
    override fun onAttach(context: Context) {
        super.onAttach(context)
        (this as WelcomeFragment).embeddedWebPages = webPages()
    }
}
