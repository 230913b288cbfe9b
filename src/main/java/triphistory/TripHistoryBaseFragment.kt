package triphistory

import base.BaseFragment

/** The trip history screen's base: a fragment of the profile screen, its view model from the activity's components. */
abstract class TripHistoryBaseFragment : BaseFragment()
