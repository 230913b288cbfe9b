package app.ui.terms

import android.content.Context
import onboarding.webPages

/** The terms screen's generated base: injects its web pages when attached. */
abstract class TermsBaseFragment : base.BaseFragment() {
    override fun onAttach(context: Context) {
        super.onAttach(context)
        (this as TermsUpdatedFragment).embeddedWebPages = webPages()
    }
}
