package common

import android.content.DialogInterface
import app.graphql.IntercomHelper
import io.intercom.android.sdk.Intercom

/** Handles a dialog button; [kind] selects the dialog. Kind 1: the disabled-account dialog's contact support. */
class DialogClickDispatcher(val kind: Int, val owner: Any) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        when (kind) {
            1 -> if (IntercomHelper.enabled.get()) {
                Intercom.client().present()
            }
        }
    }
}
