/*
 * Inflates the partner card layout and wires six LiveData streams from the view model to four
 * views. Four streams carry text that is resolved against the view's context when it arrives. The
 * two Boolean streams switch the badge and the action button between VISIBLE and GONE, so a hidden
 * view takes no space in the card.
 */
package app.onboarding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.viewModels
import base.BaseFragment
import no.talrebex.jalritia.R
import no.talrebex.jalritia.ui.partner.obos.ObosViewModel

/**
 * The partner (OBOS) membership card that the profile screen places in its onboarding container
 * (KEY_OBOS_SCREEN_PLACEMENT): header, membership badge, the day passes left to share, and the
 * action the view model offers.
 */
class OnboardingFragment : BaseFragment() {
    /**
     * Scoped to this fragment, so the view model outlives recreations of the fragment's view and
     * keeps its state across them.
     */
    val viewModel: ObosViewModel by viewModels()

    /**
     * attachToRoot is false because the fragment manager adds the returned view to the container
     * itself.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_obos, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val header = view.findViewById<TextView>(R.id.obosHeader)
        val badge = view.findViewById<TextView>(R.id.obosBadge)
        val description = view.findViewById<TextView>(R.id.obosDescription)
        val action = view.findViewById<Button>(R.id.obosAction)
        // Observing with viewLifecycleOwner removes these observers when the view is destroyed, so
        // the captured views are never written after onDestroyView; each new view registers fresh
        // observers.
        viewModel.headerTextLiveData.observe(viewLifecycleOwner) { header.text = it.resolve(view.context) }
        viewModel.badgeTextLiveData.observe(viewLifecycleOwner) { badge.text = it.resolve(view.context) }
        viewModel.badgeVisibleLiveData.observe(viewLifecycleOwner) { badge.visibility = if (it) View.VISIBLE else View.GONE }
        viewModel.descriptionTextLiveData.observe(viewLifecycleOwner) { description.text = it.resolve(view.context) }
        viewModel.buttonTextLiveData.observe(viewLifecycleOwner) { action.text = it.resolve(view.context) }
        viewModel.actionVisibleLiveData.observe(viewLifecycleOwner) { action.visibility = if (it) View.VISIBLE else View.GONE }
    }
}
