package app.profile.ui

import android.content.DialogInterface
import no.talrebex.jalritia.ui.profile.ProfileActivity

/** The sign-out confirmation's button (kind 0): signs out and starts onboarding again. */
class ProfileDialogClickListener(val kind: Int, val fragment: ProfileFragment) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        (fragment.activity as? ProfileActivity)?.startOnboarding()
    }
}
