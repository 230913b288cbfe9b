package app.util

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

/** Puts [fragment] into [containerId] in place of what it holds, without a back stack entry. */
fun FragmentManager.replaceFragmentInTransaction(fragment: Fragment, containerId: Int) {
    beginTransaction().replace(containerId, fragment).commit()
}
