package app.profile.ui

import android.content.DialogInterface

/** A dialog button that only closes its dialog (kind 0 cancel, 1 OK). */
class DialogClickListener(val kind: Int) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        dialog?.dismiss()
    }
}
