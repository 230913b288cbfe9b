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
                with(model.selectedIndex) {
                    // An unset selection reads as -1, so any index is written then. Clicking the
                    // already selected index writes nothing.
                    if (index != (d() as Int? ?: -1)) k(index)
                }
            }

            else -> with(owner as u3.j_2) {
                if (index != c) u3.t_2.b(d, b[index])
                // The dialog is dismissed even when the clicked index equals c.
                d.C.dismiss()
            }
        }
    }
}
