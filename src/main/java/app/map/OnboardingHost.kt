package app.map

import androidx.fragment.app.FragmentActivity

/**
 * The onboarding screen that shows the map as a preview; closing the preview goes back to where it
 * was opened from.
 */
interface OnboardingHost {
    fun onClose() {
        (this as? FragmentActivity)?.supportFragmentManager?.popBackStack()
    }
}
