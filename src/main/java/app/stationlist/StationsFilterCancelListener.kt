package app.stationlist

import android.content.DialogInterface

/**
 * Discards the unapplied selections when the filter dialog is cancelled.
 */
class StationsFilterCancelListener(private val fragment: StationsFilterFragment) : DialogInterface.OnCancelListener {
    override fun onCancel(dialog: DialogInterface?) {
        // Restore the selections to the applied filter state
        fragment.viewModel.apply {
            // With no applied state yet, both types fall back to selected, matching the dialog's
            // initial checks.
            physicalSelected = filterState.value?.showPhysical ?: true
            virtualSelected = filterState.value?.showVirtual ?: true
        }
    }
}
