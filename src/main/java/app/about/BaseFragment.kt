package app.about

import android.content.Context
import onboarding.webPages

/** The about screen's generated base: it hands the screen its web pages when attached, as Hilt's generated fragment bases inject their fields. */
abstract class BaseFragment : base.BaseFragment() {
    override fun onAttach(context: Context) {
        super.onAttach(context)
        (this as AboutFragment).embeddedWebPages = webPages()
    }
}
