/*
 * Runs the given lambda and then dismisses the dialog, and every selector value takes this same
 * path.
 */
package app.purchase

import android.content.DialogInterface

// Simple click listener to invoke function passed as argument
class DialogButtonClickListener(
    private val buttonLambda: () -> Unit,
    private val selector: Int
) : DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface?, p1: Int) {
        when (selector) {
            0 -> {
                buttonLambda()
                // dismiss runs only after the lambda returns, so a null dialog throws only after
                // the lambda has already run.
                di!!.dismiss()
            }
            1 -> {
                buttonLambda()
                di!!.dismiss()
            }
            else -> {
                buttonLambda()
                di!!.dismiss()
            }
        }
    }
}
