package intro

import base.BaseFragment

/**
 * The intro screen, which the first commit names (ClickDispatcher kind 17 goes up from it) but does
 * not hold: only what its callers use, the app's base fragment with its up navigation.
 */
class IntroFragment : BaseFragment()
