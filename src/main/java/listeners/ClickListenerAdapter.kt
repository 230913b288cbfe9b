package listeners

import actions.DialogAction
import android.content.DialogInterface

/** A dialog button that runs [action]; kind 2: the main screen's alert dialog. */
class ClickListenerAdapter(private val action: DialogAction?, val kind: Int) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        action?.invoke()
    }
}
