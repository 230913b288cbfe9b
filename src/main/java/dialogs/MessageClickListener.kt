package dialogs

import android.content.DialogInterface

/** A dialog button that only closes the dialog showing [message]; kind 6: the main screen's alert. */
class MessageClickListener(val kind: Int, val message: String) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        dialog?.dismiss()
    }
}
