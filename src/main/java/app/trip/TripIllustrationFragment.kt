/*
 * Inflates the illustration layout and, once the view exists, copies the ARG_TITLE and
 * ARG_SUBTITLE strings from the arguments into the two text views.
 */
package app.trip

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import no.talrebex.jalritia.R

/** A step of the trip told in words: its title and subtitle come in the arguments. */
class TripIllustrationFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_trip_illustration, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With no arguments or a missing key, the text is set to null and the view shows nothing.
        view.findViewById<TextView>(R.id.tripIllustrationTitle).text = arguments?.getString("ARG_TITLE")
        view.findViewById<TextView>(R.id.tripIllustrationSubtitle).text = arguments?.getString("ARG_SUBTITLE")
    }
}
