/*
 * For type 0, a click selects this index in the fragment's view model category input.
 */
package app.station

import android.view.View

class ClickHandler(
    val owner: Any,
    val index: Int,
    val type: Int,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (type) {
            0 -> with(owner as StationDetailsFragment) {
                with(stationDetailsViewModel.selectedCategoryIndexInput) {
                    // A null value counts as -1, which avoids rewriting an equal index.
                    if (index != (value ?: -1)) setValue(index)
                }
            }

        }
    }
}
