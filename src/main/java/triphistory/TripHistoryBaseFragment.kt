package triphistory

import androidx.fragment.app.Fragment

/** The trip history screen's base: a plain fragment of the profile screen. */
abstract class TripHistoryBaseFragment : Fragment()
