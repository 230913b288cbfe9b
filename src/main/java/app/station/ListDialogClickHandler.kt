package app.station

import android.view.View

/**
 * The row click of a library's list dialog (u3.j_2 / u3.t_2, in no served jar), moved unchanged out
 * of ClickHandler, whose other case is the station sheet's. Left out of the build for good.
 */
class ListDialogClickHandler(
    val owner: Any,
    val index: Int,
    val type: Int,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (type) {
            else -> with(owner as u3.j_2) {
                if (index != c) u3.t_2.b(d, b[index])
                // The dialog is dismissed even when the clicked index equals c.
                d.C.dismiss()
            }
        }
    }
}
