/*
 * Binds the consent screen's layout to the consent view model that it shares with the activity.
 * The settings button posts an open-settings event for the host activity to act on, and skip
 * closes the activity. Each explanation the view model emits sets the icon, the text, the
 * visibility of both buttons and the skip label.
 */
package no.talrebex.jalritia.ui.location

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import no.talrebex.jalritia.R

/** Shows the consent view model's explanation with the buttons it offers. */
class LocationConsentFragment : Fragment(R.layout.fragment_location_consent) {
    /**
     * The host activity observes openSettingsEvent on this same activity-scoped instance; a
     * fragment-scoped instance would post events that nothing hears.
     */
    private val viewModel: LocationConsentViewModel by activityViewModels()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val settingsButton = view.findViewById<Button>(R.id.locationConsentSettings)
        val skipButton = view.findViewById<Button>(R.id.locationConsentSkip)
        settingsButton.setOnClickListener { viewModel.openSettingsEvent.value = Unit }
        skipButton.setOnClickListener { activity?.finish() }
        viewModel.explanationEvent.observe(viewLifecycleOwner) { explanation ->
            view.findViewById<ImageView>(R.id.locationConsentIcon).setImageResource(explanation.iconRes)
            view.findViewById<TextView>(R.id.locationConsentText).text = explanation.text
            settingsButton.isVisible = explanation.showSettingsButton
            skipButton.isVisible = explanation.showSkipButton
            skipButton.setText(explanation.skipButtonText)
        }
    }
}
