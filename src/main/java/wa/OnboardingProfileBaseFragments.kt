package wa

import android.content.Context
import onboarding.webPages

/** The name step's generated base: injects its web pages when attached. */
internal abstract class PurchasePartnerFragment : base.BaseFragment() {
    override fun onAttach(context: Context) {
        super.onAttach(context)
        (this as OnboardingProfileNameFragment).embeddedWebPages = webPages()
    }
}

/** The gender step's generated base: injects its web pages when attached. */
internal abstract class OnboardingProfileBaseFragment : base.BaseFragment() {
    override fun onAttach(context: Context) {
        super.onAttach(context)
        (this as OnboardingProfileGenderFragment).embeddedWebPages = webPages()
    }
}

/** The postal-code step's generated base: injects its web pages when attached. */
internal abstract class OnboardingProfilePostalCodeBaseFragment : base.BaseFragment() {
    override fun onAttach(context: Context) {
        super.onAttach(context)
        (this as OnboardingProfilePostalCodeFragment).embeddedWebPages = webPages()
    }
}
