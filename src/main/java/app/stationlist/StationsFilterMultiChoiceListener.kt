package app.stationlist

import android.content.DialogInterface

/**
 * Stores the checked state of the filter dialog items in the view model.
 */
class StationsFilterMultiChoiceListener(private val fragment: StationsFilterFragment) : DialogInterface.OnMultiChoiceClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int, isChecked: Boolean) {
        val model = fragment.viewModel
        // The indices follow the dialog item order, physical then virtual. Any other index is
        // ignored.
        when (which) {
            0 -> model.physicalSelected = isChecked
            1 -> model.virtualSelected = isChecked
            else -> Unit
        }
    }
}
