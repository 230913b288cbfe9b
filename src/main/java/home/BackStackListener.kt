/*
 * Logs the number of entries in the main activity's fragment back stack each time that stack
 * changes.
 */
package home

import androidx.fragment.app.FragmentManager
import logging.AppLog
import no.talrebex.jalritia.ui.main.MainActivity

/** Follows the main screen's fragment back stack. */
class BackStackListener(private val activity: MainActivity) : FragmentManager.OnBackStackChangedListener {
    override fun onBackStackChanged() {
        AppLog.debug("Main: back stack holds ${activity.supportFragmentManager.backStackEntryCount}")
    }
}
