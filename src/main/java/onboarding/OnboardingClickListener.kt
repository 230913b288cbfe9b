/*
 * Routes view clicks to the onboarding fragment: index 0 navigates back, and any other index
 * dismisses its snackbar.
 */
package onboarding

import android.view.View

class OnboardingClickListener(
    val owner: OnboardingFragment,
    val index: Int,
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (index) {
            0 -> owner.navigateBack()
            else -> {
                // With no snackbar nothing happens.
                owner.snackbar?.dismiss()
            }
        }
    }
}
