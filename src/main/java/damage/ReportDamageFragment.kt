/*
 * Shows the damage report for one vehicle and trip. It passes the ids from its arguments to the
 * shared view model, loads the damage types, and redraws one row per type each time the state
 * changes. Checkbox rows write their checked state back through updateDamageType, and the submit
 * button starts the report in the view's lifecycle scope.
 */
package damage

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import app.jalritia.util.AppUtils
import kotlinx.coroutines.launch
import no.talrebex.jalritia.R
import no.talrebex.jalritia.model.CustomDamageType
import no.talrebex.jalritia.model.PredefinedDamageType
import no.talrebex.jalritia.model.TripId
import no.talrebex.jalritia.ui.reportdamage.ReportDamageViewModel

/** The vehicle's damage types to check, the custom description, and sending the report. */
class ReportDamageFragment : Fragment() {
    val viewModel: ReportDamageViewModel by activityViewModels()

    /** Hides the keyboard of the custom damage entry, once its text is taken. */
    fun hideKeyboard() {
        // Without a view, before creation or after destruction, there is no window token and
        // nothing is done.
        val token = view?.windowToken ?: return
        AppUtils.hideKeyboard(requireContext().getSystemService(InputMethodManager::class.java), token)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_report_damage, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val args = requireArguments()
        // A missing argument gives an empty id instead of failing; requireArguments itself throws
        // when no arguments are set.
        val vehicleId = args.getString("ARG_VEHICLE_ID", "")
        viewModel.vehicleId = vehicleId
        viewModel.tripId = TripId(args.getString("ARG_TRIP_ID", ""))
        viewLifecycleOwner.lifecycleScope.launch { viewModel.loadDamageTypes(vehicleId) }

        val list = view.findViewById<LinearLayout>(R.id.reportDamageTypes)
        val progress = view.findViewById<View>(R.id.reportDamageProgress)
        // Only true shows the spinner; false or null hides it.
        viewModel.isLoading.observe(viewLifecycleOwner) { progress.visibility = if (it == true) View.VISIBLE else View.GONE }
        // Each new state clears the list and rebuilds every row in list order, so no row outlives
        // its type.
        viewModel.uiState.observe(viewLifecycleOwner) { state ->
            list.removeAllViews()
            state.damageTypes.forEach { type ->
                val row = when (type) {
                    is PredefinedDamageType -> CheckBox(requireContext()).apply {
                        text = type.description
                        isChecked = type.checked
                        // The listener is set after isChecked, so filling in the saved state does
                        // not write it back.
                        setOnCheckedChangeListener { _, checked ->
                            viewModel.updateDamageType(type.id) { PredefinedDamageType(it.id, it.description, checked) }
                        }
                    }
                    // The custom entry opens the free-text screen.
                    is CustomDamageType -> TextView(requireContext()).apply {
                        text = type.description?.takeIf { it.isNotEmpty() } ?: getString(R.string.report_damage_other)
                        // The padding is in pixels, not dp.
                        setPadding(0, 24, 0, 24)
                        // A click only sets errorFeedback to true.
                        setOnClickListener { viewModel.errorFeedback.value = true }
                    }
                }
                list.addView(row)
            }
        }
        view.findViewById<Button>(R.id.reportDamageSubmit).setOnClickListener {
            // Bound to the view's lifecycle, so leaving the screen cancels a report that is still
            // running.
            viewLifecycleOwner.lifecycleScope.launch { viewModel.reportDamage() }
        }
    }
}
