/*
 * Handles observer values by an index fixed at construction. Index 0 casts the value to Boolean
 * and shows or hides the filter menu item. Any other index ignores the value and opens a
 * multi-choice dialog whose checks start from the applied filterState, defaulting to true when it
 * is null. Each click is stored by StationsFilterMultiChoiceListener. Apply calls applyFilters and
 * closes the fragment, while Cancel or back runs StationsFilterCancelListener.
 */
package app.stationlist

import androidx.appcompat.app.AlertDialog
import kotlin.jvm.internal.Lambda
import no.talrebex.jalritia.R

/**
 * Observer for [StationsFilterFragment]: case 0 toggles the filter menu item, any other case shows the filter dialog.
 */
class StationsFilterObserver(private val fragment: StationsFilterFragment, private val caseIndex: Int) : Lambda<Unit>(1), (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        when (caseIndex) {
            0 -> {
                // A null or non-Boolean value makes this cast throw.
                val isVisible = p1 as Boolean
                fragment.binding?.toolbar?.menu?.findItem(R.id.menu_station_filters)?.isVisible = isVisible
            }
            else -> {
                val resourcesProvider = fragment.viewModel.resourcesProvider
                val filterState = fragment.viewModel.filterState
                AlertDialog.Builder(fragment.requireContext())
                    .setTitle(R.string.dialog_title_filter)
                    .setMultiChoiceItems(
                        arrayOf(
                            resourcesProvider.getString(R.string.bike_type_physical),
                            resourcesProvider.getString(R.string.bike_type_virtual)
                        ),
                        booleanArrayOf(
                            filterState.value?.showPhysical ?: true,
                            filterState.value?.showVirtual ?: true
                        ),
                        StationsFilterMultiChoiceListener(fragment)
                    )
                    .setPositiveButton(R.string.bu_apply) { _, _ ->
                        fragment.viewModel.applyFilters()
                        // This call dismisses the fragment even after its state has been saved.
                        fragment.dismissAllowingStateLoss()
                    }
                    .setNegativeButton(R.string.bu_cancel) { dialog, _ ->
                        dialog.cancel()
                    }
                    .setOnCancelListener(StationsFilterCancelListener(fragment))
                    .show()
            }
        }
    }
}
