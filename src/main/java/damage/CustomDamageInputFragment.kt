/*
 * Edits the free-text damage entry in the damage report view model that is shared with the
 * activity, then closes itself.
 */
package damage

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import no.talrebex.jalritia.R
import no.talrebex.jalritia.model.CustomDamageType
import no.talrebex.jalritia.ui.reportdamage.ReportDamageViewModel

/** The damage in the rider's own words, kept as the report's custom entry. */
class CustomDamageInputFragment : Fragment() {
    private val viewModel: ReportDamageViewModel by activityViewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_custom_damage_input, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val text = view.findViewById<EditText>(R.id.customDamageText)
        // Fills the field with the custom entry's saved text; with no state, no custom entry or no
        // description, the field stays empty.
        viewModel.uiState.value?.damageTypes?.firstOrNull { it is CustomDamageType }?.description?.let { text.setText(it) }
        view.findViewById<Button>(R.id.customDamageSave).setOnClickListener {
            // The typed text is read at click time and replaces the custom entry, keeping that
            // entry's id.
            viewModel.updateDamageType("CUSTOM_DAMAGE_TYPE") { CustomDamageType(it.id, text.text.toString()) }
            viewModel.customDamageConfirmed.value = true
            // Pops only after the update and the confirmation, so both are in the shared view
            // model before this screen leaves.
            parentFragmentManager.popBackStack()
        }
    }
}
