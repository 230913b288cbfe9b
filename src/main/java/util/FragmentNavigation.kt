package util

import android.app.Activity
import android.content.Intent
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.commit
import no.talrebex.jalritia.R

/**
 * Screen changes inside a host activity's fragment container (R.id.fragment_container).
 */

/** Replaces the shown screen; with a [backStackName], the change goes on the back stack under it. */
fun FragmentManager.replaceFragment(fragment: Fragment, backStackName: String? = null) {
    commit {
        replace(R.id.fragment_container, fragment, null)
        if (backStackName != null) {
            addToBackStack(backStackName)
        }
    }
}

/**
 * Slides [fragment] in over the shown screen and puts the change on the back stack, so back returns
 * to the screen before. A pushed screen slides in sideways, any other from the bottom. Returns the
 * back stack entry's id.
 */
fun FragmentManager.showFragmentWithAnimation(fragment: Fragment, isPushing: Boolean): Int =
    beginTransaction().apply {
        if (isPushing) {
            setCustomAnimations(R.anim.slide_in_left, R.anim.slide_out_right, R.anim.slide_in_left, R.anim.slide_out_right)
        } else {
            setCustomAnimations(R.anim.slide_in_bottom, R.anim.slide_out_bottom, R.anim.slide_up, R.anim.slide_down)
        }
        replace(R.id.fragment_container, fragment, null)
        addToBackStack(null)
    }.commit()

/** Starts [intent] as the only activity of a new task and closes this one. */
fun Activity.startActivityClearTaskAndFinish(intent: Intent) {
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
    startActivity(intent)
    finish()
}

/** Opens [intent] and closes this activity. */
fun Activity.openIntent(intent: Intent) {
    startActivity(intent)
    finish()
}
