package password

import base.BaseFragment

/**
 * The profile's password screen, which the first commit names (ClickDispatcher kind 1 goes up from
 * it) but does not hold: only what its callers use, the app's base fragment with its up navigation.
 */
class ProfilePasswordFragment : BaseFragment()
