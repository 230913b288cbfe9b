/*
 * Shows the information screen shown before a pause. It inflates its layout, lists the pause
 * information from a fragment-scoped view model as bullet lines, and hands clicks on the pause
 * button to ClickDispatcher with kind 26.
 */
package trippause

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import base.BaseFragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import app.profile.edit.ClickDispatcher
import no.talrebex.jalritia.R
import no.talrebex.jalritia.ui.infoscreens.PrePauseInfoViewModel
import no.talrebex.jalritia.ui.trip.TripViewModel

/** Before a pause: what pausing means, in the system's wording, and the button that pauses. */
class TripPauseFragment : BaseFragment() {
    /**
     * This holds the lazy delegate, not its value, so the activity's trip model is only created
     * when a caller reads it.
     */
    val viewModel = activityViewModels<TripViewModel>()
    private val infoViewModel: PrePauseInfoViewModel by viewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_pre_pause_info, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val text = view.findViewById<TextView>(R.id.prePauseInfoText)
        // With viewLifecycleOwner, updates stop when the view is destroyed. Each entry becomes one
        // line: ["A", "B"] gives "• A\n• B".
        infoViewModel.pauseInfo.observe(viewLifecycleOwner) { bullets -> text.text = bullets.joinToString("\n") { "• $it" } }
        view.findViewById<Button>(R.id.prePauseButton).setOnClickListener(ClickDispatcher(26, this))
    }
}
