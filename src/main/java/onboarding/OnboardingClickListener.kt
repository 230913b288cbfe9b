package onboarding

import android.view.View

/**
 * Index 0 navigates back; any other index, as used for the background view, dismisses the snackbar
 * if one is showing.
 */
class OnboardingClickListener(
    val owner: OnboardingFragment,
    val index: Int,
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (index) {
            0 -> owner.navigateBack()
            else -> {
                val snackbar = owner.snackbar
                if (snackbar != null) {
                    val manager = com.google.firebase.messaging.r_2.i()
                    val callback = snackbar.managerCallback
                    var removed = false
                    synchronized(manager.a) {
                        removed = manager.l(callback)
                    }
                    // dismiss(3) runs only when the call made under the lock reports removed; with
                    // no snackbar nothing happens.
                    if (removed) {
                        snackbar.dismiss(3)
                    }
                }
            }
        }
    }
}
